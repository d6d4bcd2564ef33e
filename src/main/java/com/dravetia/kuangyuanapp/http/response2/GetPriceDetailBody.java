/*
 * Holds a quote made of a BjBean with quote-level settings, a list of CostsBean line items, and
 * top-level total amount and total profit values. Two Integer flags sit beside the totals; per
 * their comments, 0 hides the detailed data and the total profit respectively. Every money and
 * rate value is a String, so any calculation needs parsing by the caller. Nothing here checks that
 * the totals match the sum of the cost items. detail_show is public with no accessor, while the
 * other top-level fields use getters and setters.
 */
package com.dravetia.kuangyuanapp.http.response2;

import java.io.Serializable;
import java.util.List;

/**
 * 报价详情
 */

public class GetPriceDetailBody implements Serializable {

    /**
     * Integer, so it may be null. A test written as detail_show == 0 unboxes and throws on null,
     * while Integer.valueOf(0).equals(detail_show) simply returns false.
     */
    public Integer detail_show;// 0 报价单不显示详细数据
    private BjBean bj;
    /**
     * getCosts returns this same list, so a caller's edits change the body; it is null when
     * absent.
     */
    private List<CostsBean> costs;
    private String total_amount;//总房款
    /**
     * The same null rule as detail_show applies when testing this flag for 0.
     */
    private Integer profit_show;//0总毛利隐藏
    private String total_profit;//总毛利

    public BjBean getBj() {
        return bj;
    }

    public void setBj(BjBean bj) {
        this.bj = bj;
    }

    public List<CostsBean> getCosts() {
        return costs;
    }

    public void setCosts(List<CostsBean> costs) {
        this.costs = costs;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    public Integer getProfit_show() {
        return profit_show;
    }

    public void setProfit_show(Integer profit_show) {
        this.profit_show = profit_show;
    }

    public String getTotal_profit() {
        return total_profit;
    }

    public void setTotal_profit(String total_profit) {
        this.total_profit = total_profit;
    }

    /**
     * Static and Serializable, so it can be built alone and is written out with the outer object.
     */
    public static class BjBean implements Serializable{
        private String title;//户型
        /**
         * audit and choose_company_show are Integer and may be null, while adopt is a String, so
         * each must be compared using its own type.
         */
        private Integer audit;//审核状态
        private String adopt;//采纳状态
        /**
         * Stored as a String, so callers convert it before using it as a rate.
         */
        private String program_rate;//方案费固定比例
        private String home_name;//装饰项目名称
        private String company_name;//归属公司实体
        private String way_id;//设计费计算方式的ID
        private String way;//设计费计算方式的名称
        private Integer choose_company_show;//0采纳设置为当前公司：不显示
        private String house_mj;
        /**
         * Declared as Object, so getDesign_rate returns whatever was assigned, unchanged. Callers
         * must check its runtime type, for example with instanceof Number or instanceof String,
         * before using it as a number.
         */
        private Object design_rate;
        private String look_company_id;

        private Integer company_level;//门店等级
        private String total_space_profit;//报价单的空间平均毛利
        /**
         * Per its comment, this is a bare number without a percent sign. So "6" means 6 percent,
         * and the tax on an amount of 200 is 200 * 6 / 100 = 12 after parsing.
         */
        private String taxes_rate;//设置的标准加税点 数字，不带%号

        /**
         * 设计费
         */
        private String design_money;

        public String getWay_id() {
            return way_id;
        }

        public void setWay_id(String way_id) {
            this.way_id = way_id;
        }

        public String getHouse_mj() {
            return house_mj;
        }

        public void setHouse_mj(String house_mj) {
            this.house_mj = house_mj;
        }

        public Object getDesign_rate() {
            return design_rate;
        }

        public void setDesign_rate(Object design_rate) {
            this.design_rate = design_rate;
        }

        public String getLook_company_id() {
            return look_company_id;
        }

        public void setLook_company_id(String look_company_id) {
            this.look_company_id = look_company_id;
        }

        public Integer getCompany_level() {
            return company_level;
        }

        public void setCompany_level(Integer company_level) {
            this.company_level = company_level;
        }

        public String getTaxes_rate() {
            return taxes_rate;
        }

        public void setTaxes_rate(String taxes_rate) {
            this.taxes_rate = taxes_rate;
        }

        public String getTotal_space_profit() {
            return total_space_profit;
        }

        public void setTotal_space_profit(String total_space_profit) {
            this.total_space_profit = total_space_profit;
        }

        public String getDesign_money() {
            return design_money;
        }

        public void setDesign_money(String design_money) {
            this.design_money = design_money;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Integer getAudit() {
            return audit;
        }

        public void setAudit(Integer audit) {
            this.audit = audit;
        }

        public String getAdopt() {
            return adopt;
        }

        public void setAdopt(String adopt) {
            this.adopt = adopt;
        }

        public String getProgram_rate() {
            return program_rate;
        }

        public void setProgram_rate(String program_rate) {
            this.program_rate = program_rate;
        }

        public String getHome_name() {
            return home_name;
        }

        public void setHome_name(String home_name) {
            this.home_name = home_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getWay() {
            return way;
        }

        public void setWay(String way) {
            this.way = way;
        }

        public Integer getChoose_company_show() {
            return choose_company_show;
        }

        public void setChoose_company_show(Integer choose_company_show) {
            this.choose_company_show = choose_company_show;
        }
    }

    /**
     * One cost line. Every amount is a String, including mj and percent, so sums across lines must
     * parse each value first.
     */
    public static class CostsBean implements Serializable{
        private String title;
        private String type;
        private String mj;//楼盘面积
        private String standard;// 标准报价
        private String youhui;//优惠金额
        /**
         * total and base_total are held separately, and nothing here derives one from the other.
         */
        private String total;//普通价
        private String base_total;//产品标准总价
        /**
         * Per the comments, percent is the markup percentage and price_after is the amount after
         * the markup. Neither is computed from the other here, so both must be set.
         */
        private String percent;//提点百分比
        private String price_after;//提点后的金额
        private String base_server;//基准服务费
        private String goods_total;//产品销售总价
        private String quanwu_total;//全屋智能总价
        private String other;//其他款
        private String soft_total;//软装总价

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getMj() {
            return mj;
        }

        public void setMj(String mj) {
            this.mj = mj;
        }

        public String getStandard() {
            return standard;
        }

        public void setStandard(String standard) {
            this.standard = standard;
        }

        public String getYouhui() {
            return youhui;
        }

        public void setYouhui(String youhui) {
            this.youhui = youhui;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getBase_total() {
            return base_total;
        }

        public void setBase_total(String base_total) {
            this.base_total = base_total;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getPrice_after() {
            return price_after;
        }

        public void setPrice_after(String price_after) {
            this.price_after = price_after;
        }

        public String getBase_server() {
            return base_server;
        }

        public void setBase_server(String base_server) {
            this.base_server = base_server;
        }

        public String getGoods_total() {
            return goods_total;
        }

        public void setGoods_total(String goods_total) {
            this.goods_total = goods_total;
        }

        public String getQuanwu_total() {
            return quanwu_total;
        }

        public void setQuanwu_total(String quanwu_total) {
            this.quanwu_total = quanwu_total;
        }

        public String getOther() {
            return other;
        }

        public void setOther(String other) {
            this.other = other;
        }

        public String getSoft_total() {
            return soft_total;
        }

        public void setSoft_total(String soft_total) {
            this.soft_total = soft_total;
        }
    }
}
