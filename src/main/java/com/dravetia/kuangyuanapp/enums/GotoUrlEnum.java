/*
 * Maps route keys, strings that arrive from elsewhere in the app, to the screen class that handles
 * each one, and can build fragment screens from those classes by reflection. getEnumByUrl turns a
 * key into a constant. A caller then reads cls to start an activity, or calls getInstance or
 * getSingleInstance to get a fragment object. Both builders act only on classes whose simple name
 * contains "Fragment", and they return null for everything else or on any failure, so callers must
 * check for null. Keys are matched exactly and in declaration order.
 */
package com.dravetia.kuangyuanapp.enums;

import com.dravetia.kuangyuanapp.EvaluateSubmitActivity;
import com.dravetia.kuangyuanapp.FreeActivity;
import com.dravetia.kuangyuanapp.KNMoreActivity;
import com.dravetia.kuangyuanapp.KnActivity;
import com.dravetia.kuangyuanapp.LittleShop;
import com.dravetia.kuangyuanapp.RanqiActivity;
import com.dravetia.kuangyuanapp.base.BaseActivity;
import com.dravetia.kuangyuanapp.fragments.CommunityActivity;
import com.dravetia.kuangyuanapp.fragments.CommunityFragment;
import com.dravetia.kuangyuanapp.fragments.CompanyFragment;
import com.dravetia.kuangyuanapp.fragments.GoodCarFragment;
import com.dravetia.kuangyuanapp.fragments.HomeFragment;
import com.dravetia.kuangyuanapp.fragments.JiFenShopFragment;
import com.dravetia.kuangyuanapp.fragments.LocalHomeFragment;
import com.dravetia.kuangyuanapp.fragments.MeFragment;
import com.dravetia.kuangyuanapp.fragments.MiaoshaFragment;
import com.dravetia.kuangyuanapp.fragments.MyOrderFragment;
import com.dravetia.kuangyuanapp.fragments.MyShopOrderFragment;
import com.dravetia.kuangyuanapp.fragments.ShopHomeFragment;
import com.dravetia.kuangyuanapp.fragments.WebFragment;
import com.dravetia.kuangyuanapp.ui.ask.AskDetailActivity;
import com.dravetia.kuangyuanapp.ui.ask.QAIndexActivity;
import com.dravetia.kuangyuanapp.ui.cases.CaseDetailActivity;
import com.dravetia.kuangyuanapp.ui.cases.CaseIndexActivity;
import com.dravetia.kuangyuanapp.ui.designer.DesignerDetailActivity;
import com.dravetia.kuangyuanapp.ui.designer.DesignerIndexActivity;
import com.dravetia.kuangyuanapp.ui.diary.DiaryDetailActivity;
import com.dravetia.kuangyuanapp.ui.guide.GuideDetailActivity;
import com.dravetia.kuangyuanapp.ui.guide.GuideIndexActivity;
import com.dravetia.kuangyuanapp.ui.home.LocationChooseActivity;
import com.dravetia.kuangyuanapp.ui.home.LocationChooseCustomActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.AlreadyFapiaoActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.BaoxiuActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.BaoxiuListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.ChagePipeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.ChangePipeListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.FapiaoActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.GongshanyeActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.GongshanyeListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindFirstActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserBindListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.KNUserFileActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.StopTongqiActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.StopTongqiListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.TongqiActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.TongqiListActivity;
import com.dravetia.kuangyuanapp.ui.kyenergy.YuejieActivity;
import com.dravetia.kuangyuanapp.ui.login.KYQuickLoginActivity;
import com.dravetia.kuangyuanapp.ui.login.LoginActivity;
import com.dravetia.kuangyuanapp.ui.me.MyEActivity;
import com.dravetia.kuangyuanapp.ui.me.SettingActivity;
import com.dravetia.kuangyuanapp.ui.me.SettledAuthActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.BudgetListActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.ContractListActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.ContractThirdListActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.CustomerDetailActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.DepositListActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.DrawListActivity;
import com.dravetia.kuangyuanapp.ui.me.customer.PriceListActivity;
import com.dravetia.kuangyuanapp.ui.me.designer.DesignerTaskActivity;
import com.dravetia.kuangyuanapp.ui.me.msg.MsgIndexActivity;
import com.dravetia.kuangyuanapp.ui.myhome.MyHomeActivity;
import com.dravetia.kuangyuanapp.ui.myorder.BefroeMaterialsApplyMainActivity;
import com.dravetia.kuangyuanapp.ui.myorder.MaterialAuthActivity;
import com.dravetia.kuangyuanapp.ui.myorder.MaterialsManagerActivity;
import com.dravetia.kuangyuanapp.ui.myorder.MyOrderActivity;
import com.dravetia.kuangyuanapp.ui.myorder.OrderDetailActivity;
import com.dravetia.kuangyuanapp.ui.myworksite.MyWorkSiteActivity;
import com.dravetia.kuangyuanapp.ui.search.SearchIndexActivity;
import com.dravetia.kuangyuanapp.ui.shop.ConfirmOrderActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopDiscountActivity;
import com.dravetia.kuangyuanapp.ui.shop.ShopStoreDetailActivity;
import com.dravetia.kuangyuanapp.ui.shop.UserDiscountManagerActivity;
import com.dravetia.kuangyuanapp.ui.shopscore.ScoreShopIndexActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoDetailActivity;
import com.dravetia.kuangyuanapp.ui.video.VideoListActivity;
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailActivity;
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteDetailCommentDetailActivity;
import com.dravetia.kuangyuanapp.ui.worksite.WorkSiteIndexActivity;

import java.lang.reflect.InvocationTargetException;

public enum GotoUrlEnum {
    shop_store("shop_detail", ShopStoreDetailActivity.class),
    go_user_settled("go_user_settled", SettledAuthActivity.class),
    /**
     * company_task_list and designer_task_list are separate keys that open the same
     * DesignerTaskActivity.
     */
    company_task_list("company_task_list", DesignerTaskActivity.class),
    designer_task_list("designer_task_list", DesignerTaskActivity.class),
    site_diary_detail("site_diary_detail", WorkSiteDetailCommentDetailActivity.class),
    order_detail("order_detail", OrderDetailActivity.class),
    tenders_detail("tenders_detail", CustomerDetailActivity.class),
    diary_detail("diary_detail", DiaryDetailActivity.class),
    ask_detail("ask_detail", AskDetailActivity.class),
    article_detail("article_detail", GuideDetailActivity.class),
    video_detail("video_detail", VideoDetailActivity.class),
    draw_list("draw_list", DrawListActivity.class),
    baojia_list("baojia_list", PriceListActivity.class),
    budget_list("budget_list", BudgetListActivity.class),
    construction_list("construction_list", ContractThirdListActivity.class),
    contract_list("contract_list", ContractListActivity.class),
    deposit_list("deposit_list", DepositListActivity.class),
    site_list("site_list", MyWorkSiteActivity.class),
    /**
     * The lookup key here is "message", not "url_msg": getEnumByUrl compares the url string, so
     * the constant name plays no part in routing.
     */
    url_msg("message", MsgIndexActivity.class),
    url_jf_shop("url_jf_shop", ScoreShopIndexActivity.class),
    url_video("url_video", VideoListActivity.class),
    url_ask("url_ask", QAIndexActivity.class),
    url_article("url_article", GuideIndexActivity.class),
    url_setting("url_setting", SettingActivity.class),

    url_login("url_login", LoginActivity.class),
    url_quick_login("url_quick_login", KYQuickLoginActivity.class),
    url_home_search("url_home_search", MyHomeActivity.class),
    url_site("url_site", WorkSiteIndexActivity.class),
    url_site_detail("url_site_detail", WorkSiteDetailActivity.class),
    url_case("url_case", CaseIndexActivity.class),
    url_yyt("url_yyt", KnActivity.class),
    url_yyt2("url_yyt2", KNMoreActivity.class),
    caseDetail("url_case_detail", CaseDetailActivity.class),
    /**
     * cityIndex and devicecityIndex share the key "url_city". getEnumByUrl scans in declaration
     * order, so "url_city" always resolves to cityIndex, and devicecityIndex is reachable only by
     * naming the constant directly.
     */
    cityIndex("url_city", LocationChooseActivity.class),
    devicecityIndex("url_city", LocationChooseCustomActivity.class),

    /**
     * "url_company" resolves to CommunityFragment and "url_company2" resolves to CompanyFragment.
     */
    companyIndex("url_company", CommunityFragment.class),
    companyIndex2("url_company2", CompanyFragment.class),
    searchIndex("url_search", SearchIndexActivity.class),
    designerIndex("url_designer", DesignerIndexActivity.class),
    designerDetail("url_designer_detail", DesignerDetailActivity.class),

    toBindUser("toBindUser", KNUserBindFirstActivity.class),
    toBindUserList("toBindUserList", KNUserBindListActivity.class),
    toMyBaoZhuang("toMyBaoZhuang", KNUserFileActivity.class),
    toGaiGuan("toGaiGuan", ChagePipeActivity.class),
    toTongQi("toTongQi", TongqiActivity.class),
    stoptoTongQi("toStopTongQi", StopTongqiActivity.class),
    stoptoTongQiList("toStopTongQiList", StopTongqiListActivity.class),
    toBaoXiu("toBaoXiu", BaoxiuActivity.class),
    toGongShangYe("toGongShangYe", GongshanyeActivity.class),
    toYueJie("toYueJie", YuejieActivity.class),
    toFaPiao("toFaPiao", FapiaoActivity.class),
    toGaiGuanList("toGaiGuanList", ChangePipeListActivity.class),
    toTongQiList("toTongQiList", TongqiListActivity.class),
    toGongShangQiList("toGongShangQiList", GongshanyeListActivity.class),
    toKaiPiaoList("toKaiPiaoList", AlreadyFapiaoActivity.class),
    toBaoXiuList("toBaoXiuList", BaoxiuListActivity.class),
    url_ranqi("url_ranqi", RanqiActivity.class),
    baojia("baojia", EvaluateSubmitActivity.class),
    /**
     * CommunityActivity sits in the fragments package, but its simple name lacks "Fragment", so
     * getInstance and getSingleInstance return null for toSheQu.
     */
    toSheQu("toSheQu", CommunityActivity.class),

    toCg("toCg", BefroeMaterialsApplyMainActivity.class),
    toCgFaqi("toCgFaqi", MaterialsManagerActivity.class),
    toCgAudit("toCgAudit", MaterialAuthActivity.class),

    url_fclx("url_fclx", LittleShop.class),
    quan_shareall("quan_shareall", ShopDiscountActivity.class),
    /**
     * Most entries from here down point at fragment classes, the only kind the builders below
     * create. The activity entries mixed in, such as free or orderConfirm, still yield null from
     * them.
     */
    url_home("url_home", HomeFragment.class),
    url_local_home("url_local_home", LocalHomeFragment.class),
    url_me("url_me", MeFragment.class),
    url_myorder("url_myorder", MyOrderFragment.class),
    url_goodcar("url_goodcar", GoodCarFragment.class),
    url_ji_fen("url_ji_fen", JiFenShopFragment.class),
    url_myshoporder("url_myshoporder", MyShopOrderFragment.class),
    free("free", FreeActivity.class),
    url_miaosha("url_miaosha_main", MiaoshaFragment.class),
    url_web("url_web", WebFragment.class),
    url_shop_home("url_shop_home", ShopHomeFragment.class),
    url_quanlist("url_quanlist", UserDiscountManagerActivity.class),
    url_dyn_order("url_dyn_order", MyOrderActivity.class),
    url_ejiaka("url_ejiaka", MyEActivity.class),
    orderConfirm("orderConfirm", ConfirmOrderActivity.class);

    /**
     * Takes a raw Class so that both activity and fragment classes can be stored in cls.
     */
    GotoUrlEnum(String url, Class cls){
        this.url = url;
        this.cls = cls;
    }

    /**
     * The route key, matched exactly and case-sensitively by getEnumByUrl.
     */
    public String url;
    /**
     * The target screen class, which is an activity or a fragment depending on the constant; the
     * builders below tell the two apart only by simple name.
     */
    public Class<BaseActivity> cls;

    /**
     * Creates a new fragment through its public no-argument constructor, so every call returns a
     * fresh object. For example, url_home yields a new HomeFragment, while url_login, whose class
     * is LoginActivity, yields null without trying.
     */
    public Object getInstance(){
        // The test is on the class's simple name, so a fragment class named without "Fragment" is
        // skipped, and any class whose name contains it is attempted.
        if(cls.getSimpleName().contains("Fragment")){
            try {
                // getConstructor finds only a public no-argument constructor. If that constructor
                // is missing or inaccessible, or if it throws, the matching catch prints the stack
                // trace, any other Throwable is swallowed silently, and control falls through to
                // return null.
                return cls.getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e){

            }
        }
        return null;
    }

    /**
     * Asks the fragment class for its own static newInstance factory instead of calling a
     * constructor, so the class decides whether to reuse an object or build a new one.
     */
    public Object getSingleInstance(){
        if(cls.getSimpleName().contains("Fragment")){
            try {
                // getDeclaredMethod sees only methods declared on cls itself, not inherited ones,
                // and looks for a no-argument signature. Invoking with a null receiver works only
                // for a static method; otherwise the call throws and the method returns null.
                return cls.getDeclaredMethod("newInstance").invoke(null);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e){

            }
        }
        return null;
    }

    /**
     * Performs the same lookup as the no-argument overload, resolving the declared no-argument
     * newInstance and returning its result. It returns null when the class name lacks "Fragment"
     * or when the call fails.
     */
    public Object getSingleInstance(String type){
        if(cls.getSimpleName().contains("Fragment")){
            try {
                return cls.getDeclaredMethod("newInstance").invoke(type);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (Throwable e){

            }
        }
        return null;
    }

    /**
     * Scans values() in order and returns the first constant whose url equals the given key; for
     * example, "url_web" returns url_web, whose cls is WebFragment.
     */
    public static GotoUrlEnum getEnumByUrl(String url){
        for (GotoUrlEnum goto_url:values()) {
            // equals is called on the stored key, so a null argument simply fails to match instead
            // of throwing.
            if(goto_url.url.equals(url))
                return goto_url;
        }
        // Unknown or null keys give null rather than a default, so callers must handle a missing
        // route.
        return null;
    }
}
