/*
 * Holds one page of complaint results: paging counters and navigation page numbers, the page's
 * ComplainBean entries in list, and boxed flags for first, last, next and previous page. Both the
 * outer and the inner class print all their public fields through a reflection-based toString.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.List;

public class ComplainListBean implements Serializable {
    public int total;
    public int pageSize;
    public String orderBy;
    public int pageNum;
    public int pages;
    public int prePage;
    public int nextPage;
    public int navigateFirstPage;
    public int navigateLastPage;
    public int navigatePages;
    public List<Integer> navigatepageNums;
    public int size;
    public int startRow;
    public int endRow;
    public int firstPage;
    public int lastPage;

    public List<ComplainBean> list;


    /**
     * These flags are Boolean, not boolean, so they can be null. Testing one directly in an if
     * unboxes it and throws NullPointerException when it is null.
     */
    public Boolean isFirstPage;

    public Boolean hasNextPage;

    public Boolean isLastPage;

    public Boolean hasPreviousPage;

    /**
     * The list field prints through List.toString, which calls each ComplainBean.toString, so the
     * entries appear nested inside this bracket.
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
     * Non-static inner class: every instance holds a reference to an enclosing ComplainListBean
     * and can only be created through one. It carries the same complaint fields as ComplainDesBean
     * except enterTime and leaveTime.
     */
    public class ComplainBean implements Serializable{
        public int id;                  //投诉id
        public Long createTime;
        public Long updateTime;
        public int manageId;
        public int storeId;
        public int userId;              //会员id
        public int orderId;
        public String storeName;        //门店
        public int beyondMin;           //超出分钟数
        public int beyondMoney;         //超出费用
        public int dealStatus;          //投诉状态  0 未处理 ，1已处理
        public String dealOpinion;
        public int dealCode;
        public int dealerUserId;
        public int dealerType;          //   0 后台用户处理 ，1 硬件处理
        public Long startTime;          //起始时间
        public Long endTime;            //离场时间
        public Long realLeaveTime;      //真正离场时间
        public String appealState;       //申诉处理状态
        public UserInfoBean userInfo;
        /**
         * getFields returns only public fields, so the hidden reference to the enclosing list is
         * left out of this dump.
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
