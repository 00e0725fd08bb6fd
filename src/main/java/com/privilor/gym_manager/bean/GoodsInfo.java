/*
 * Holds one product record: name, specification, buying and selling prices as int, small and large
 * picture URLs, sales count, status and type codes, and creation time.
 */
package com.privilor.gym_manager.bean;

import java.io.Serializable;
import java.lang.reflect.Field;

public class GoodsInfo implements Serializable {
    public int id;
    public String goodsName;                //商品名称
    public String goodsStandard;            //商品规格
    public int priceBuyer;                  //买入价格
    public int priceSaler;                  //卖出价格
    public String minPicUrl;                //小图地址
    public String maxPicUrl;                //大图地址
    public int saleNumber;                  //销量，默认0
    public int goodsStatus;                 //药品下架，0挂网上架，1下架     2缺货，当仓库中商品库存为0时，自动为2（下架状态）
    public int goodsType;                   //商品类型 1：设备 2：耗材 3：药品 4：商品
    public Long createTime;
    /**
     * Emits GoodsInfo[ followed by name=value, a newline and a comma for each public field, minus
     * the last comma, then ]. A null URL prints as null.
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
