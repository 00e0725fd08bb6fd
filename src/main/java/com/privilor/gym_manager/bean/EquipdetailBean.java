/*
 * Wraps a facility-detail response: an int code, a message, and a DataBean that pairs one facility
 * record with its list of handling records. Every field is private behind plain getter and setter
 * pairs that store and return values unchanged, so nothing is validated or converted. The nested
 * types hold times as String, Object and long, where the top-level beans use Long. No toString is
 * defined, so printing an instance gives Object's class-and-hash form.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.util.List;

public class EquipdetailBean {


    /**
     * Primitive, so it reads 0 until setCode runs.
     */
    private int code;
    /**
     * Null until setData is called, so callers must check it before reaching getFacility or
     * getHandle.
     */
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    /**
     * Stores the value as given; no range of codes is checked here.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created without an EquipdetailBean instance. Unlike
     * HandleBean, it does not implement Serializable.
     */
    public static class DataBean {
        /**
         * Inside DataBean the simple name FacilityBean resolves to the nested
         * DataBean.FacilityBean, not the top-level com.privilor.gym_manager.bean.FacilityBean, whose
         * timestamp fields have different types.
         */
        private FacilityBean facility;
        /**
         * Null until set; each element is the inner HandleBean, whose instances are tied to a
         * DataBean.
         */
        private List<HandleBean> handle;

        /**
         * Returns the stored facility reference as is, or null when none was set.
         */
        public FacilityBean getFacility() {
            return facility;
        }

        public void setFacility(FacilityBean facility) {
            this.facility = facility;
        }

        /**
         * Returns the list field itself, so changes made through it affect this DataBean.
         */
        public List<HandleBean> getHandle() {
            return handle;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes by the caller show
         * through.
         */
        public void setHandle(List<HandleBean> handle) {
            this.handle = handle;
        }


        /**
         * Non-static inner class: each instance holds a reference to its enclosing DataBean and is
         * built through one, as in data.new HandleBean(). Nine private fields go through
         * accessors, while abnormalCode and abnormalDesc are public and have none.
         */
        public class HandleBean implements Serializable {
            private int abnormalId;//	异常ID	int
            /**
             * Kept as a String, so any date handling means parsing it first.
             */
            private String createTime ;//	创建时间	DateTime
            private int facilityId;//	设备ID	int
            private String handleAgent;//	处理人	string
            private String handleCode;//	处理人	string
            private String handleResult;//	处理结果	string
            private int handleType;//	处理类型	int
            private int id;//	主键ID	int
            /**
             * Typed Object, so it holds whatever value was assigned and needs a type check before
             * any cast.
             */
            private Object updateTime;//	更新时间	DateTime
            /**
             * Public with no getter or setter; read and write it directly.
             */
            public String abnormalCode;
            public String abnormalDesc;
            public int getAbnormalId() {
                return abnormalId;
            }

            public void setAbnormalId(int abnormalId) {
                this.abnormalId = abnormalId;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getFacilityId() {
                return facilityId;
            }

            public void setFacilityId(int facilityId) {
                this.facilityId = facilityId;
            }

            public String getHandleAgent() {
                return handleAgent;
            }

            public void setHandleAgent(String handleAgent) {
                this.handleAgent = handleAgent;
            }

            public String getHandleCode() {
                return handleCode;
            }

            public void setHandleCode(String handleCode) {
                this.handleCode = handleCode;
            }

            public String getHandleResult() {
                return handleResult;
            }

            public void setHandleResult(String handleResult) {
                this.handleResult = handleResult;
            }

            public int getHandleType() {
                return handleType;
            }

            public void setHandleType(int handleType) {
                this.handleType = handleType;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns the stored Object unchanged. A cast to a concrete type throws
             * ClassCastException if the stored value is of another type.
             */
            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Static nested facility record with private fields and accessors. It differs from the
         * top-level FacilityBean in its time types: createTime is a String, bindingTime an Object,
         * and updateTime a primitive long. It also adds bindingTime and facilityKindStr.
         */
        public static class FacilityBean {
            private int abnormalCount;//	异常次数	int
            /**
             * Object-typed, so it keeps whatever value was set and must be type-checked before
             * use.
             */
            private Object bindingTime;//	绑定时间	DateTime
            private String createTime;//	创建时间	DateTime
            private String electrifiedSwitch;//	通电开关	string
            private String facilityFirm;//	设备厂商	string
            private int facilityIconId;//	设备分类ID	int
            private int facilityKind;//	设备分类	int
            /**
             * Stored separately from facilityKind; setting one never changes the other.
             */
            private String facilityKindStr;
            private String facilityName;//	设备名称	string
            private String facilityNo;//	设备序列号	string
            private String facilityPosition;//	设备位置	string
            private String facilityType;//	设备型号	string
            private String facilityVsersion;//	设备版本号	string
            private int firmStoreId;//	出厂门店	int
            private int id;//	主键ID	int
            private String remarks;//	备注	string
            private int repairedCount;//	维修次数	int
            private int runStatus;//	运行状态	int
            private String runningTime;//	累计运行时间	string
            private int storeId;//	绑定门店	bigint
            private String storeName;
            private int subsetNum;//	级联设备数	int
            /**
             * Primitive long, so an unset value reads as 0 rather than null, and that 0 cannot be
             * told apart from a real zero.
             */
            private long updateTime;//	更新时间	DateTime
            /**
             * Being a String, the enabled and disabled values are compared as text, and null is
             * one of the meaningful values, so a null here is not simply missing data.
             */
            private String useStatus;//	料理：启用(null)      禁用(false)  智体启用(1)      禁用（0）   			string

            public int getAbnormalCount() {
                return abnormalCount;
            }

            public void setAbnormalCount(int abnormalCount) {
                this.abnormalCount = abnormalCount;
            }

            /**
             * Returns the Object as stored, with no conversion.
             */
            public Object getBindingTime() {
                return bindingTime;
            }

            public void setBindingTime(Object bindingTime) {
                this.bindingTime = bindingTime;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getElectrifiedSwitch() {
                return electrifiedSwitch;
            }

            public void setElectrifiedSwitch(String electrifiedSwitch) {
                this.electrifiedSwitch = electrifiedSwitch;
            }

            public String getFacilityFirm() {
                return facilityFirm;
            }

            public void setFacilityFirm(String facilityFirm) {
                this.facilityFirm = facilityFirm;
            }

            public int getFacilityIconId() {
                return facilityIconId;
            }

            public void setFacilityIconId(int facilityIconId) {
                this.facilityIconId = facilityIconId;
            }

            public int getFacilityKind() {
                return facilityKind;
            }

            public void setFacilityKind(int facilityKind) {
                this.facilityKind = facilityKind;
            }

            public String getFacilityName() {
                return facilityName;
            }

            public void setFacilityName(String facilityName) {
                this.facilityName = facilityName;
            }

            public String getFacilityNo() {
                return facilityNo;
            }

            public void setFacilityNo(String facilityNo) {
                this.facilityNo = facilityNo;
            }

            public String getFacilityPosition() {
                return facilityPosition;
            }

            public void setFacilityPosition(String facilityPosition) {
                this.facilityPosition = facilityPosition;
            }

            public String getFacilityType() {
                return facilityType;
            }

            public void setFacilityType(String facilityType) {
                this.facilityType = facilityType;
            }

            public String getFacilityVsersion() {
                return facilityVsersion;
            }

            public void setFacilityVsersion(String facilityVsersion) {
                this.facilityVsersion = facilityVsersion;
            }

            public int getFirmStoreId() {
                return firmStoreId;
            }

            public void setFirmStoreId(int firmStoreId) {
                this.firmStoreId = firmStoreId;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getRepairedCount() {
                return repairedCount;
            }

            public void setRepairedCount(int repairedCount) {
                this.repairedCount = repairedCount;
            }

            public int getRunStatus() {
                return runStatus;
            }

            public void setRunStatus(int runStatus) {
                this.runStatus = runStatus;
            }

            public String getRunningTime() {
                return runningTime;
            }

            public void setRunningTime(String runningTime) {
                this.runningTime = runningTime;
            }

            public int getStoreId() {
                return storeId;
            }

            public void setStoreId(int storeId) {
                this.storeId = storeId;
            }

            public int getSubsetNum() {
                return subsetNum;
            }

            public void setSubsetNum(int subsetNum) {
                this.subsetNum = subsetNum;
            }

            /**
             * Returns the primitive long, which is 0 if never set.
             */
            public long getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            /**
             * May return null, which by the field's own comment is a state in its own right.
             */
            public String getUseStatus() {
                return useStatus;
            }

            public void setUseStatus(String useStatus) {
                this.useStatus = useStatus;
            }

            public String getFacilityKindStr() {
                return facilityKindStr;
            }

            public void setFacilityKindStr(String facilityKindStr) {
                this.facilityKindStr = facilityKindStr;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }
        }
    }


}
