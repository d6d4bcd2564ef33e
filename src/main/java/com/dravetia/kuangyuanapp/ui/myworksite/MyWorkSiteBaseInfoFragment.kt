/*
 * Lets the user edit a work site's basic data, seeded from the GetMyWorkSiteEditBody passed in the
 * arguments. init fills the text fields and gives the stored province, city, area and home to both
 * the presenter and the address dialog, so saving without touching them keeps the old values.
 * Picking an address in the dialog updates the three labels and the presenter. Typing in the home
 * field asks the presenter for matches, which come back in onKeyWorkUpdate as a drop-down; picking
 * one stores its id and title in the presenter. Save sends the current text fields with the site
 * id.
 */
package com.dravetia.kuangyuanapp.ui.myworksite

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dravetia.kuangyuanapp.PView.myworksite.IMyWorkSiteBaseInfoView
import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.adapters.SimpleArrayAdapter
import com.dravetia.kuangyuanapp.base.BaseFuncFragment
import com.dravetia.kuangyuanapp.http.response.CityBean
import com.dravetia.kuangyuanapp.http.response.CountryBean
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody
import com.dravetia.kuangyuanapp.http.response.ProvinceBean
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteEditBody
import com.dravetia.kuangyuanapp.presenter.myworksite.MyWorkSiteBaseInfoPresenter
import com.dravetia.kuangyuanapp.utils.dialog.AddressSelectorDialog

class MyWorkSiteBaseInfoFragment : BaseFuncFragment<MyWorkSiteBaseInfoPresenter>(), IMyWorkSiteBaseInfoView {

    /**
     * Created in init; the address click handler uses dialog?.show(), so a click before init does
     * nothing.
     */
    var dialog: AddressSelectorDialog? = null

    /**
     * True only while the picked suggestion's title is written into the home field, because
     * afterTextChanged runs inside that setText call.
     */
    private var skipKeySearch = false

    override fun getPresenter(): MyWorkSiteBaseInfoPresenter {
        return MyWorkSiteBaseInfoPresenter(this, activity)
    }

    override fun setListener() {
        // Each change of the home field, typed or set with setText, starts a key search, except the
        // text set when a suggestion is picked. Results
        // come back through onKeyWorkUpdate.
        requireView().findViewById<TextView>(R.id.et_home).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (!skipKeySearch) mPresenter.getKeySearch(s.toString())
            }

        })

        requireView().findViewById<ConstraintLayout>(R.id.layout_address).setOnClickListener {
            dialog?.show()
        }
    }

    override fun init() {
        // The fragment must be built through getInstance: with no "data" argument the cast to a
        // non-null type throws.
        val body = arguments?.getSerializable("data") as GetMyWorkSiteEditBody

        // The callback receives the chosen beans. The labels show their kuangValue, and the
        // presenter keeps the same objects, since saveBaseInfo is not given the address.
        dialog = AddressSelectorDialog(context) { province, city, country ->
            requireView().findViewById<TextView>(R.id.tv_province).text = province.kuangValue
            requireView().findViewById<TextView>(R.id.tv_city).text = city.kuangValue
            requireView().findViewById<TextView>(R.id.tv_country).text = country.kuangValue
            mPresenter.setAddress(province, city, country)
        }

        // The fields are read when the button is clicked, so what is sent is the user's edited
        // text; only site_id comes from the original body.
        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener {
            mPresenter.saveBaseInfo(
                body.site.site_id,
                requireView().findViewById<EditText>(R.id.et_name).text.toString(),
                requireView().findViewById<EditText>(R.id.et_address).text.toString(),
                requireView().findViewById<EditText>(R.id.et_mj).text.toString(),
                requireView().findViewById<EditText>(R.id.et_price).text.toString(),
            )
        }

        val bean: GetMyWorkSiteEditBody.SiteBean = body.site

        requireView().findViewById<EditText>(R.id.et_name).setText(bean.title)
        requireView().findViewById<EditText>(R.id.et_mj).setText(bean.house_mj)
        requireView().findViewById<EditText>(R.id.et_price).setText(bean.price)

        // Builds the three address beans from the site's flat id and name fields, so the stored
        // address is in place before the dialog is ever opened.
        val province = ProvinceBean().apply {
            province_id = bean.province_id
            province_name = bean.province_name
        }
        val city = CityBean().apply {
            city_id = bean.city_id
            city_name = bean.city_name
        }
        val country = CountryBean().apply {
            area_id = bean.area_id
            area_name = bean.area_name
        }

        requireView().findViewById<TextView>(R.id.tv_province).text = province.province_name
        requireView().findViewById<TextView>(R.id.tv_city).text = city.city_name
        requireView().findViewById<TextView>(R.id.tv_country).text = country.area_name


        mPresenter.setAddress(province, city, country)
        // Preselects the stored address so the dialog opens on the current values.
        dialog?.apply {
            setSelectedProvince(province)
            setSelectedCity(city)
            setSelectedCountry(country)
        }

        requireView().findViewById<AutoCompleteTextView>(R.id.et_home).setText(bean.home_name)
        // Until a suggestion is picked, the presenter holds the site's existing home id and name.
        mPresenter.setHomeInfo(bean.home_id, bean.home_name)

        requireView().findViewById<EditText>(R.id.et_address).setText(bean.addr)

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_work_site_base_info
    }

    override fun onKeyWorkUpdate(body: GetKeyWorkBody) {
        // A private copy of home_data, indexed by the drop-down position in the listener below.
        val homeArray = mutableListOf<GetKeyWorkBody.HomeDataBean>().apply {
            addAll(body.home_data)
        }
        // When the fragment has no context, adapter stays null and setAdapter(null) leaves the
        // field without suggestions.
        val adapter = context?.let {
            SimpleArrayAdapter(it, R.layout.simple_dropdown_item_1line,
                homeArray)
        }
        // For a pick at position 2, the presenter gets homeArray[2].home_id and title, and that
        // title replaces the typed text without starting a new search.
        adapter?.setListener { position ->
            mPresenter.setHomeInfo(homeArray[position].home_id, homeArray[position].title)
            skipKeySearch = true
            requireView().findViewById<AutoCompleteTextView>(R.id.et_home).setText(homeArray[position].title).also{
                requireView().findViewById<AutoCompleteTextView>(R.id.et_home).dismissDropDown()
            }
            // Reset right away so later typing searches again.
            skipKeySearch = false
        }
        view?.findViewById<AutoCompleteTextView>(R.id.et_home)?.setAdapter(adapter)
        // Opened at once, so each result set shows without further typing.
        view?.findViewById<AutoCompleteTextView>(R.id.et_home)?.showDropDown()
    }

    companion object {
        /**
         * Puts the whole body into a new fragment's arguments under "data", the key init reads
         * back.
         */
        fun getInstance(body: GetMyWorkSiteEditBody): MyWorkSiteBaseInfoFragment {
            val fragment = MyWorkSiteBaseInfoFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", body)
            fragment.arguments = bundle
            return fragment
        }
    }

}
