/*
 * Defines the tiles of the personal-center menus as enum constants, each with a title and an icon,
 * and optionally a target activity class, a URL or a visibility flag. The companion object groups
 * constants into fixed arrays, and each getter returns a fresh list of the visible entries in
 * array order. `jump` handles taps on the constants that need server data, a login check or a site
 * id. It reads a `GetCenterIndexBody` and does nothing when that body is null. Every property is a
 * `var` on an enum singleton, so any change made at runtime is seen by every later caller.
 */
package com.dravetia.kuangyuanapp.enums

import com.dravetia.kuangyuanapp.App
import com.dravetia.kuangyuanapp.NewFxCenterActivity
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.event.MenuEvent
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody
import com.dravetia.kuangyuanapp.ui.address.AddressListActivity
import com.dravetia.kuangyuanapp.ui.me.CompanyEditActivity
import com.dravetia.kuangyuanapp.ui.me.CompyanDataActivity
import com.dravetia.kuangyuanapp.ui.me.ContactPhoneActivity
import com.dravetia.kuangyuanapp.ui.me.EmptyActivity
import com.dravetia.kuangyuanapp.ui.me.MeCenterActivity
import com.dravetia.kuangyuanapp.ui.me.ShopEditActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyBannerActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyCaseManagerActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyHonorActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyLicenseActivity
import com.dravetia.kuangyuanapp.ui.me.company.CompanyWorkerActivity
import com.dravetia.kuangyuanapp.ui.me.customer.BudgetListActivity
import com.dravetia.kuangyuanapp.ui.me.customer.ContractListActivity
import com.dravetia.kuangyuanapp.ui.me.customer.ContractThirdListActivity
import com.dravetia.kuangyuanapp.ui.me.customer.DepositListActivity
import com.dravetia.kuangyuanapp.ui.me.customer.DrawListActivity
import com.dravetia.kuangyuanapp.ui.me.customer.MyCustomerActivity
import com.dravetia.kuangyuanapp.ui.me.customer.PriceListActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdoptBaojiaListActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdopterDesignerListActivity
import com.dravetia.kuangyuanapp.ui.me.member.AdopterGzListActivity
import com.dravetia.kuangyuanapp.ui.me.member.AgreementListActivity
import com.dravetia.kuangyuanapp.ui.me.member.ComplaintListActivity
import com.dravetia.kuangyuanapp.ui.me.member.MemberPriceListActivity
import com.dravetia.kuangyuanapp.ui.me.member.MyContractActivity
import com.dravetia.kuangyuanapp.ui.me.member.MyWorkSiteMsgActivity
import com.dravetia.kuangyuanapp.ui.me.member.PayPlayListActivity
import com.dravetia.kuangyuanapp.ui.me.member.UploadOriginalListActivity
import com.dravetia.kuangyuanapp.ui.me.mycase.MyCaseListActivity
import com.dravetia.kuangyuanapp.ui.me.shop.MyBailActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderShopActivity
import com.dravetia.kuangyuanapp.ui.myworksite.CustomerCommentActivity
import com.dravetia.kuangyuanapp.ui.myworksite.MyWorkSiteActivity
import com.dravetia.kuangyuanapp.ui.shop.DiscountManagerActivity
import com.dravetia.kuangyuanapp.ui.shop.GoodCarActivity
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.LaunchUtils
import com.dravetia.kuangyuanapp.utils.UserManger
import com.dravetia.kuangyuanapp.web.WebActivity
import com.dravetia.kuangyuanapp.widget.ConfigUtils

/**
 * The primary constructor sets only title and icon, so constants built with it keep `cls` and
 * `url` null and `show` true.
 */
enum class MenuEnum(var title: String, var icon: Int) {
    /**
     * These order-status tiles use the two-argument form. None of them has a class or a branch in
     * `jump`.
     */
    menu1000("待付款", R.mipmap.prepare_to_pay),
    menu1001("待收货", R.mipmap.prepare_to_check),
    menu1005("待核销", R.mipmap.prepare_to_use),
    menu1002("待评价", R.mipmap.prepare_to_judge),
    menu1003("退款售后", R.mipmap.prepare_to_after_pay),


    /**
     * Constants with a class reference use the `cls` constructor and stay visible, because that
     * overload leaves `show` at true.
     */
    menu0("上传原始图",R.mipmap.shangchuang,UploadOriginalListActivity::class.java),
    //公司-我的发包
    menu01("采纳设计师",R.mipmap.shejis,AdopterDesignerListActivity::class.java),
    menu02("采纳监理",R.mipmap.cainaijianli,AdopterGzListActivity::class.java),
    menu021("查看协议",R.mipmap.xieyiv2,AgreementListActivity::class.java),
    menu022("采纳报价",R.mipmap.baojia1,AdoptBaojiaListActivity::class.java),
    menu1("设计报价",R.mipmap.baojia1,MemberPriceListActivity::class.java),
    menu_pay_play("付款计划",R.mipmap.fukuanjih,PayPlayListActivity::class.java),
    menu2("我的合同",R.mipmap.hetong,MyContractActivity::class.java),
    /**
     * The Boolean here selects the `show` overload, not a class. This tile stays visible, and
     * `jump` routes it by site id.
     */
    menu3("工地直播",R.mipmap.zhibo,true),
    /**
     * Passing false hides this tile from every getter. `jump` still has a branch for it and does
     * not check `show`.
     */
    menu4("装修日记",R.mipmap.riji,false),
    menu5("施工验收",R.mipmap.yanshou,MyWorkSiteMsgActivity::class.java),
    menu6("工地反馈",R.drawable.ic_me_work_site_feedback,false),
    menu7("家庭成员",R.drawable.ic_me_member,false),
    menu8("意见反馈",R.mipmap.tousu,ComplaintListActivity::class.java),
    /**
     * 商家-全品类
     */
    menu111("入驻审核", R.mipmap.new_auditing),
    menu91("燃气充值", R.mipmap.raqi3,false),
    menu92("智能家居",R.mipmap.jiaju,false),
    menu93("视频审核", R.mipmap.new_shipingshenhe,false),
    /**商家订单*/
    menu10("我的订单",R.mipmap.wodedingdang, MyOrderShopActivity::class.java),
    /**购物车*/
    menu11("购物车", R.mipmap.guowuchev2,GoodCarActivity::class.java),
    /**收货地址*/
    menu12("收货地址", R.mipmap.shouhuodizhi,AddressListActivity::class.java),
    /**常用-分销中心*/
    menu133("分销中心", R.mipmap.fx_icon,true),
    /**酒店储值卡*/
    menu132("酒店储值卡", R.mipmap.hc_me_consumer,true),
    /**
     * Hidden through `show` = false, yet `jump` still handles it by opening the response's
     * recommend URL.
     */
    menu14("推荐有礼",R.mipmap.tuijie2,false),
    menu15("联系客服",R.drawable.head_kefu),
    menu16("联系电话",R.mipmap.new_dianhua),

    /**工长-工作站*/
    menu20("接单任务",R.mipmap.acceptorder),
    menu21("我的客户",R.mipmap.workerman,MyCustomerActivity::class.java),
    menu22("我的作品",R.mipmap.myarchive,MyCaseListActivity::class.java),
    menu23("我的工地",R.mipmap.myworkland,MyWorkSiteActivity::class.java),
    menu24("工地问题",R.drawable.ic_me_company_work_site_problem,false),
    menu25("我的评价",R.drawable.ic_me_company_comment,CustomerCommentActivity::class.java),

    /**设计-工作站*/
    menu30("客户管理",R.mipmap.kehuguanli,MyCustomerActivity::class.java),
    menu31("定金审核",R.mipmap.dingjinshenhev2, DepositListActivity::class.java),
    menu32("图纸审核",R.mipmap.tuzhi, DrawListActivity::class.java),
    menu33("报价审核",R.mipmap.baojiashenhe, PriceListActivity::class.java),
    menu34("合同审核",R.mipmap.hetongshenhe, ContractListActivity::class.java),
    menu35("预算审批",R.mipmap.yusuanshenpi, BudgetListActivity::class.java),
    menu36("三方合同",R.mipmap.sanfanghetong, ContractThirdListActivity::class.java),
    /**公司-工作站*/
    menu40("接单任务",R.mipmap.acceptorder),
    menu41("我的客户",R.mipmap.workerman,MyCustomerActivity::class.java),
    menu42("公司资料",R.mipmap.company_info,CompanyEditActivity::class.java),
    /**线下-工作站*/
    menu100("优惠券管理",R.mipmap.company_info,DiscountManagerActivity::class.java,false),
    menu101("红包卡券",R.mipmap.icon_card_certificate,UserDiscountManagerActivity::class.java),
    menu102("门店信息",R.mipmap.company_info,CompyanDataActivity::class.java,false),
    menu43("营业执照",R.mipmap.company_lincen,CompanyLicenseActivity::class.java),
    menu44("公司荣誉",R.mipmap.companyhonor,CompanyHonorActivity::class.java),
    menu45("轮播图设置",R.mipmap.lun,CompanyBannerActivity::class.java),
    menu46("员工管理",R.mipmap.workerman,CompanyWorkerActivity::class.java),
    menu47("我的作品",R.mipmap.myarchive_company,CompanyCaseManagerActivity::class.java),
    menu48("我的工地",R.mipmap.myworkland2,MyWorkSiteActivity::class.java),
    menu49("工地问题",R.drawable.ic_me_company_work_site,false),
    menu410("我的评价",R.mipmap.judge2,CustomerCommentActivity::class.java),
    /**商家-工作站*/
    menu50("公司资料",R.mipmap.company_info,ShopEditActivity::class.java),
    menu51("营业执照",R.mipmap.company_lincen,CompanyLicenseActivity::class.java),
    menu52("保证金",R.mipmap.new_ic_me_company_money,MyBailActivity::class.java),
    menu521("商家订单",R.mipmap.wodedingdang, MyOrderActivity::class.java),
    /**
     * Visible tile with no class. `jump` opens the `auth_url` of the response's `fenzhang_auth`.
     */
    menu522("分账签约", R.mipmap.fz_icon,true),


    menu53("商品订单",R.drawable.ic_me_company_order,false),

    /**燃气*/
    menu81("立户报装",R.mipmap.zhinengjiaju,true),
    menu82("用户绑定",R.mipmap.zhinengjiaju,true),
    menu83("改管申请",R.mipmap.zhinengjiaju,true),
    menu84("通气申请",R.mipmap.zhinengjiaju,true),
    menu85("工商业用气",R.mipmap.zhinengjiaju,true),
    menu86("月结账单",R.mipmap.zhinengjiaju,true),
    menu87("电子发票",R.mipmap.zhinengjiaju,true),
    menu88("故障报修",R.mipmap.zhinengjiaju,true),
    menu89("旷能产品购买",R.mipmap.zhinengjiaju,true),


    /**
     * The semicolon ends the constant list. Kotlin requires it before the properties and
     * constructors that follow.
     */
    ;

    /**
     * Set only by the `GotoUrlEnum` constructor, which none of the constants shown here uses, so
     * it stays null for them.
     */
    var url: GotoUrlEnum? = null
    var url_str: String? = null
    var cls: Class<*>? = null
    /**
     * `num` and `order_inde` are mutable and have no constructor that sets them. Because each
     * constant is a singleton, a value written here is shared by every menu that shows the
     * constant.
     */
    var num = 0
    /**
     * Read by `removeNotShow`. Changing it at runtime changes what later `getGroup*` calls return.
     */
    var show: Boolean = true
    var order_inde = 0

    /**
     * Every secondary overload delegates to the primary constructor first, then sets its one or
     * two extra fields.
     */
    constructor(title: String, icon: Int, url: GotoUrlEnum,   ) : this(title, icon) {
        this.url = url
    }

    constructor(title: String, icon: Int, cls: Class<*>,   ) : this(title, icon) {
        this.cls = cls
    }

    constructor(title: String, icon: Int, cls: Class<*>,show: Boolean   ) : this(title, icon) {
        this.cls = cls
        this.show = show
    }

    /**
     * Kotlin picks this overload or the `show` one from the static type of the third argument. A
     * String goes here and a Boolean goes to the `show` overload.
     */
    constructor(title: String, icon: Int,url_str:String   ) : this(title, icon) {
        this.url_str = url_str
    }

    constructor(title: String, icon: Int,show: Boolean   ) : this(title, icon) {
        this.show = show
    }


    companion object{
        /**
         * The order of each array is the order in which the tiles are returned. The arrays are
         * `var`, so reassigning one changes what its getter returns.
         */
        var list01 = arrayOf(
            menu021,
           menu_pay_play,
           menu2,
           menu3)

        /**
         * `menu100` is hidden, so `getGroup2` returns only `[menu10]`.
         */
        var list02 = arrayOf(
            menu10,
           menu100,
           )

        /**
         * `list033` is `list03` with `menu133` inserted after `menu12`.
         */
        var list03 = arrayOf(menu12,menu15,menu16,menu8,menu111)
        var list033 = arrayOf(menu12,menu133,menu15,menu16,menu8,menu111)

        /**
         * `menu53` and `menu102` have `show` = false, so `getGroup4` returns 5 entries: `menu50`,
         * `menu51`, `menu52`, `menu521`, `menu522`.
         */
        var list04 = arrayOf(menu50,menu51,menu52,menu521,menu53,menu102,menu522)

        /**
         * `menu49` is hidden, so `getGroup5` yields 10 of these 11 entries.
         */
        var list05 = arrayOf(menu40,menu41,menu42,menu43,menu44,menu45,menu46,menu47,menu48,menu49,menu410)
        var list06 = arrayOf(menu30,menu31,menu32,menu33,menu34,menu35,menu36)
        /**
         * `menu24` is hidden, so the filtered list has 5 entries: `menu20`, `menu21`, `menu22`,
         * `menu23`, `menu25`.
         */
        var list07 = arrayOf(menu20,menu21,menu22,menu23,menu24,menu25)

        var list08 = arrayOf(menu81,menu82,menu83,menu84,menu85)
        var list09 = arrayOf(menu86,menu87)
        var list10 = arrayOf(menu88,menu89)

        var list11 = arrayOf(menu1000,menu1001,menu1005,menu1002,menu1003)
        var list12 = arrayOf(
            menu11,menu12,menu101
        )

        /**
         * Filters `list11`, the order-status row. All five entries are visible, so the list comes
         * back whole.
         */
        fun getminusone():List<MenuEnum>{
            return removeNotShow(list11)
        }

        /**
         * Filters `list01`. All four entries have `show` = true, so all four are returned in
         * order.
         */
        fun getGroup1():List<MenuEnum>{
            return removeNotShow(list01)
        }

        fun getGroup2():List<MenuEnum>{
            return removeNotShow(list02)
        }

        fun getGroup3(): List<MenuEnum> {
            return removeNotShow(list03)
        }

        fun getGroup33(): List<MenuEnum> {
            return removeNotShow(list033)
        }

        fun getGroup4()=removeNotShow(list04)

        fun getGroup5()= removeNotShow(list05)

        fun getGroup6()=removeNotShow(list06)

        /**
         * `getGroup7` through `getGroup10` all filter the same `list07`, so they return equal
         * lists.
         */
        fun getGroup7() = removeNotShow(list07)
        fun getGroup8() = removeNotShow(list07)
        fun getGroup9() = removeNotShow(list07)
        fun getGroup10() = removeNotShow(list07)
        /**
         * `getGroup11`, `getGroup12` and `getGroup13` map to `list08`, `list09` and `list10`,
         * which hold 5, 2 and 2 gas entries.
         */
        fun getGroup11() = removeNotShow(list08)
        fun getGroup12() = removeNotShow(list09)
        fun getGroup13() = removeNotShow(list10)

        fun getGroupzero()= removeNotShow(list12)

        /**
         * Builds a new `ArrayList` on each call and keeps source order, so callers can modify the
         * result without touching the shared array. An empty array gives an empty list.
         */
        private fun removeNotShow(list: Array<MenuEnum>):List<MenuEnum>{
            var list1 = arrayListOf<MenuEnum>()
            for (me in list){
                if(me.show){
                    list1.add(me)
                }
            }
            return list1
        }

        /**
         * A null body ends the call at once, including for branches that never read the body. A
         * `menuEnum` with no branch here, for example any constant that carries `cls`, is ignored.
         */
        fun jump(centerIndexBody: GetCenterIndexBody?, event: MenuEvent) {
            if(centerIndexBody!=null){
                // Each branch matches one enum instance by identity. The branch order does not
                // matter, because at most one branch can match.
                when(event.menuEnum){
                    menu4 -> {
                        MeCenterActivity.start("1")
                    }
                    menu14 -> {
                        WebActivity.loadWithShareRecommend(centerIndexBody.recommend_activity_url)
                    }
                    menu16 -> {
                        LaunchUtils.launch(ContactPhoneActivity::class.java)
                    }
                    menu40 -> {
                        // `run` puts the body's properties in scope, so `company_task_url` is read
                        // from `centerIndexBody`. `GoUrlManager.getInstance()` is safe-called, so
                        // a null instance skips navigation.
                        centerIndexBody.run {
                            GoUrlManager.getInstance()?.go(company_task_url)
                        }
                    }
                    menu20 -> {
                        centerIndexBody.run {
                            GoUrlManager.getInstance()?.go(designer_task_url)
                        }
                    }

                    menu15 -> {
                        centerIndexBody.run {
                            GoUrlManager.getInstance()?.go(kefu_url)
                        }
                    }


                    menu91 -> {
                        centerIndexBody.run {
                            GoUrlManager.getInstance()?.go(gas_url)
                        }
                    }
                    menu93 -> {
                        centerIndexBody.run {
                            GoUrlManager.getInstance()?.go(video_manage_url)
                        }
                    }

                    menu3 -> {
                       // The literal string `"0"` marks a missing site and opens `EmptyActivity`.
                       // Any other `site_id`, including an empty string, is passed to the detail
                       // screen.
                       if (centerIndexBody.site_id == "0"){
                           LaunchUtils.launch(EmptyActivity::class.java)
                       }else{
                           WorkSiteDetailActivity.start(centerIndexBody.site_id)
                       }

                    }
                    menu111 -> {
                        // The target URL comes from config under the key `"stores_auth_url"`, not
                        // from the response.
                        GoUrlManager.getInstance()?.go(ConfigUtils.getString("stores_auth_url"))
                    }
                    menu522 -> {
                        centerIndexBody.run {
                            // Reads `auth_url` through `fenzhang_auth` with no null check, so that
                            // property must be non-null in the response.
                            GoUrlManager.getInstance()?.go(fenzhang_auth.auth_url)
                        }
                    }
                    menu132 -> {
                        // For a logged-out user this branch goes to login without a dialog instead
                        // of navigating. `menu133` follows the same pattern.
                        if (UserManger.getInstance().isLogin()){
                            // Passes a fixed key string to `GoUrlManager` rather than a URL taken
                            // from the response.
                            GoUrlManager.getInstance()?.go("url_hcconsumer")
                        }else{
                            App.toLoginWihtOutDialog()
                        }
                    }
                    menu133 -> {
                        if (UserManger.getInstance().isLogin()){
                            NewFxCenterActivity.start()
                        }else{
                            App.toLoginWihtOutDialog()
                        }
                    }
                }
            }
        }
    }
}
