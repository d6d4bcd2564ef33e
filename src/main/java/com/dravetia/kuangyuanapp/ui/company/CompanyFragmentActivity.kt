/*
 * Opens one of three company detail lists in a single container, chosen by the "type" extra ("1",
 * "2" or "3"), and sets the title bar text from the same extra. Callers go through the companion
 * startActivity, which puts "companyId" and "type" into the intent. init() copies companyId into
 * the chosen fragment's arguments and adds the fragment unless the fragment manager has restored
 * one. initTitleBar maps the same three values to the three titles.
 */
package com.dravetia.kuangyuanapp.ui.company

import android.content.Intent
import android.os.Bundle

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.presenter.company.CompanyDetailPresenter
import com.dravetia.kuangyuanapp.utils.acmanager.ActivityManager

class CompanyFragmentActivity : BaseTitleBarActivity<CompanyDetailPresenter>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_company_fragment
    }

    override fun init() {
        // The !! throws if "type" is missing; startActivity always sets it because its type
        // parameter is non-null.
        val type = intent.getStringExtra("type")!!

        // A fragment restored after recreation already fills the container.
        if (supportFragmentManager.findFragmentById(R.id.fragment_company) != null) return

        // A type other than "1", "2" or "3" adds no fragment and leaves the container empty.
        when (type) {
            "1" -> {
                val companyDetailCaseFragment = CompanyDetailCaseFragment()
                val args = Bundle()
                // companyId can be null, because startActivity accepts a nullable id, and the
                // fragment gets it as is.
                args.putString("companyId", intent.getStringExtra("companyId"))
                companyDetailCaseFragment.arguments = args
                supportFragmentManager.beginTransaction().add(
                    R.id.fragment_company,
                    companyDetailCaseFragment
                ).commit()
                supportFragmentManager.beginTransaction().show(companyDetailCaseFragment).commit()
            }
            "2" -> {
                val companyDetailCommentFragment = CompanyDetailCommentFragment()
                val args = Bundle()
                args.putString("companyId", intent.getStringExtra("companyId"))
                companyDetailCommentFragment.arguments = args
                supportFragmentManager.beginTransaction().add(
                    R.id.fragment_company,
                    companyDetailCommentFragment
                ).commit()
                supportFragmentManager.beginTransaction().show(companyDetailCommentFragment)
                    .commit()
            }
            "3" -> {
                val companyDetailWorkFragment = CompanyDetailWorkFragment()
                val args = Bundle()
                args.putString("companyId", intent.getStringExtra("companyId"))
                companyDetailWorkFragment.arguments = args
                supportFragmentManager.beginTransaction().add(
                    R.id.fragment_company,
                    companyDetailWorkFragment
                ).commit()
                supportFragmentManager.beginTransaction().show(companyDetailWorkFragment).commit()
            }
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        // Unlike init there is no !!, so a missing or unknown type leaves the title unchanged
        // instead of throwing.
        val type = intent.getStringExtra("type")
        when (type) {
            "1" -> {
                titleBar.setTitleText("真实案例")
            }
            "2" -> {
                titleBar.setTitleText("业主评价")
            }
            "3" -> {
                titleBar.setTitleText("在线工地")
            }
        }
    }

    companion object {
        /**
         * Starts from whatever activity ActivityManager reports as current, so it needs no Context
         * from the caller.
         */
        fun startActivity(companyId: String?, type: String){
            val intent = Intent()
            val activity = ActivityManager.getActivityManager().currentActivity()
            intent.setClass(activity, CompanyFragmentActivity::class.java)
            intent.putExtra("companyId", companyId)
            intent.putExtra("type", type)
            activity.startActivity(intent)
        }
    }
}
