/*
 * Opens one fragment chosen by a route string that arrives in the "test" intent extra. init splits
 * the string on underscores, moves any third and fourth parts into "key" and "good_cat_id"
 * arguments, and cuts the route back to its first two parts. It then matches the route against
 * sixteen fixed route names. The matching branch builds its fragment, attaches arguments and adds
 * it to fl_content in one committed transaction. When no extra parts were sent, twelve of the
 * routes give their fragment a lone "need_back" = "yes" argument instead, and a route that matches
 * no name adds no fragment at all.
 */
package com.dravetia.kuangyuanapp

import android.os.Bundle
import android.util.Log
import android.view.View

import com.dravetia.kuangyuanapp.base.BaseFuncActivity
import com.dravetia.kuangyuanapp.event.AppEvent
import com.dravetia.kuangyuanapp.fragments.HexiaoJiesuanFragment
import com.dravetia.kuangyuanapp.fragments.HomeAssistantFragment
import com.dravetia.kuangyuanapp.fragments.HotelChargeFragment
import com.dravetia.kuangyuanapp.fragments.HotelConsumerFragment
import com.dravetia.kuangyuanapp.fragments.HotelHexiaoListFragment
import com.dravetia.kuangyuanapp.fragments.HotelQuanCodeInputFragment
import com.dravetia.kuangyuanapp.fragments.MiaoshaFragment
import com.dravetia.kuangyuanapp.fragments.MyHexiaoFragment
import com.dravetia.kuangyuanapp.fragments.NeedHexiaoFragment
import com.dravetia.kuangyuanapp.fragments.NewManFragment
import com.dravetia.kuangyuanapp.fragments.QuanCodeInputFragment
import com.dravetia.kuangyuanapp.fragments.QuanVaildFragment
import com.dravetia.kuangyuanapp.fragments.ShoStoreDetailFragment
import com.dravetia.kuangyuanapp.fragments.ShopFragment
import com.dravetia.kuangyuanapp.fragments.SortShopFragment
import com.dravetia.kuangyuanapp.fragments.TuanGouFragment
import com.dravetia.kuangyuanapp.presenter.FreePresenter
import com.dravetia.kuangyuanapp.presenter.IFreeView

import org.greenrobot.eventbus.Subscribe

/**
 * Has no fields of its own: the routing runs once inside init, getLayoutId supplies the layout,
 * and test is an event hook.
 */
class FreeActivity : BaseFuncActivity<FreePresenter>(), IFreeView {

    override fun init() {
        setNeedEventBus()
        supportActionBar?.show()
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and Context.getColor(int) both need API 23, so older
        // devices skip this and keep the default status bar; on newer ones content draws under a
        // transparent bar with dark icons.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = getColor(android.R.color.transparent)
        }
        // The "test" extra must be present and be a String, because the non-null cast throws when
        // it is missing; s is a var because it is cut down below once extra parts are stripped.
        var s = intent.extras?.get("test") as String
        var bundle: Bundle? = null
        Log.e("xxxxx","freeactivity s = "+s)
        // "<page>_<sub>_<key>[_<good_cat_id>]": extra parts go to the fragment arguments
        var data = s.split("_")
        // Three or more parts create the argument bundle, while two or fewer leave bundle null and
        // s untouched. For example "url_shop_abc_12" gives key "abc", good_cat_id "12" and route
        // "url_shop", and "url_shop_abc" gives good_cat_id "0". Parts after the fourth are
        // dropped.
        if(data.size>2){
            bundle = Bundle()
            if (data.size>=4){
                bundle.putString("key",data[2]);
                bundle.putString("good_cat_id",data[3]);
                s = data[0]+"_"+data[1];
            }else{
                bundle.putString("key",data[2]);
                bundle.putString("good_cat_id","0");
                s = data[0]+"_"+data[1];
            }
        }
        // Matching is exact and case-sensitive on the two-part route, so "urltuangou_shop" only
        // matches when the first part is literally "urltuangou". Any other value falls through
        // with no fragment, leaving fl_content empty.
        when (s) {
            "url_jiesuan" -> {
                val fragment = HexiaoJiesuanFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    // This local bundle shadows the parsed one, which is null here. So need_back
                    // is set only when no key was sent, and a fragment opened with a key never
                    // receives it.
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                // add puts the fragment over whatever fl_content already holds rather than
                // replacing it, and commit schedules the transaction instead of running it at
                // once; every branch below repeats this pattern.
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }
            "urltuangou_shop" -> {
                val fragment = ShoStoreDetailFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_quanInput" -> {
                //展示密码卡输入
                val fragment = QuanCodeInputFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }
            "url_quanValid" -> {
                //券验证
                val fragment = QuanVaildFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_tuangou" -> {
                //团购跳转
                val fragment = TuanGouFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_hotelhexiao" -> {
                val fragment = HotelHexiaoListFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_pxyp" -> {
                // There is no need_back fallback on this route: without extra parts
                // SortShopFragment gets no arguments at all, and url_shop below behaves the same
                // way.
                val fragment = SortShopFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_shop" -> {
                val fragment = ShopFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_jiazhuang" -> {
                // The parsed bundle is never attached on this route, so any key and good_cat_id
                // sent with url_jiazhuang are ignored.
                val fragment = HomeAssistantFragment()
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_hexiao" -> {
                val fragment = MyHexiaoFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_newman" -> {
                val fragment = NewManFragment()
                // Both branches assign the parsed bundle, so without extra parts NewManFragment
                // ends up with null arguments and no need_back flag.
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    fragment.arguments = bundle;
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_dhx" -> {
                val fragment = NeedHexiaoFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_miaosha" -> {
                val fragment = MiaoshaFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_hccharge" -> {
                val fragment = HotelChargeFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_hcconsumer" -> {
                val fragment = HotelConsumerFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }

            "url_hotelquanInput" -> {
                //展示密码卡输入
                val fragment = HotelQuanCodeInputFragment()
                if (bundle!=null){
                    fragment.arguments = bundle
                }else{
                    var bundle = Bundle()
                    bundle.putString("need_back","yes")
                    fragment.arguments = bundle
                }
                var trans = supportFragmentManager.beginTransaction()
                trans.add(R.id.fl_content,fragment)
                trans.commit()
            }
        }
    }

    /**
     * Supplies activity_free as this screen's layout; the transactions in init add their fragment
     * to the fl_content id.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_free
    }

    @Subscribe
    public fun test(event: AppEvent) {

    }
}
