/*
 * Holds one page of fault reports: the same paging counters and flags as ComplainListBean and a
 * list of FaultBean entries, each printed through reflection like the page itself.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class FaultListBean implements Serializable {
    public int total;         //总记录数
    public int pageSize;          //每页记录数
    public String orderBy;        //排序
    public int pageNum;           //当前页码
    public int pages;           //共页数
    public int prePage;           //前一页
    public int nextPage;          //后一页
    public int navigateFirstPage; //起始页码
    public int navigateLastPage;  //结尾页码
    public int navigatePages;     //导航页码数
    public List<Integer> navigatepageNums; //页码编号
    public int size;
    public int startRow;              //起始记录id
    public int endRow;                //结尾记录id
    public int firstPage;             //首页
    public int lastPage;              //尾页
    public List<FaultBean> list;

    /**
     * The four page flags are boxed Boolean. They are null when absent, and unboxing a null one in
     * a condition throws NullPointerException.
     */
    public Boolean isFirstPage;
    public Boolean hasNextPage;
    public Boolean isLastPage;
    public Boolean hasPreviousPage;


    /**
     * list prints through List.toString, which calls each FaultBean.toString, so the entries nest
     * in the output. An empty list shows as list=[].
     */
    @Override
    public String toString() {
        String info = "";
        Field fields[] = this.getClass().getFields();
        for(Field field : this.getClass().getFields()){
            try{
                info += field.getName()+"="+field.get(this)+"\n"+",";
            }catch (Exception e){

            }
        }
        return this.getClass().getSimpleName()+"["+(fields.length == 0?info:info.substring(0,info.length()-1))+"]";
    }

    /**
     * Non-static inner class, so each FaultBean keeps a reference to the enclosing FaultListBean
     * and needs one to be constructed. Its field names and types match FaultDesBean, in a
     * different order.
     */
    public class FaultBean implements  Serializable{
        public int id;                  //异常id
        public Long createTime;
        public int userId;          //会员id
        public int storeId;         //门店id
        public String storeName;    //门店名称
        public int facilityId;      //设备id
        public String abnormalCode; //设备异常码
        public String abnormalDescribe; //异常描述
        public String facilityName; //设备名称
        public String abnormalType; //异常类型
        public String abnormalPic;  //异常图片地址
        public int facilityType;    //设备类型
        public UserInfoBean userInfo;   //异常类个用户信息
        public int abnormalDealStatus;  //0 未处理，1 已处理 2 处理中
        public int manageId;        // 企业用户id
        public int dealCode;        //0直接处理 1送出处理 2确认送出3自行处理
        public int dealStatus;

        /**
         * Only public fields are listed, so the implicit link to the outer page is not printed.
         * getSimpleName gives FaultBean without the outer class name.
         */
        @Override
        public String toString() {
            String info = "";
            Field fields[] = this.getClass().getFields();
            for(Field field : this.getClass().getFields()){
                try{
                    info += field.getName()+"="+field.get(this)+"\n"+",";
                }catch (Exception e){

                }
            }
            return this.getClass().getSimpleName()+"["+(fields.length == 0?info:info.substring(0,info.length()-1))+"]";
        }
    }

}
