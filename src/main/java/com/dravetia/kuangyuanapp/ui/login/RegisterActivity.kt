/*
 * Runs the role-selection step of sign-up: it asks the presenter for each role's rule list, then
 * lets the user pick one role and submit that role with its rules. After init, onGetSuccess builds
 * one RuleAdapter per role and wires every chooser: the plain role rows, the vp_menu grid, the
 * separate consumer icon and the role_list drop-down. Each chooser shows the chosen role's rules
 * in rv_read_list and calls selectedChange, which records the role in selected. The isSelected
 * flags on the RegisterEnum constants are shared state across both menus and are reset before each
 * redraw. btn_register later submits whatever selected and the visible adapter hold.
 */
package com.dravetia.kuangyuanapp.ui.login

import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.PView.login.IRegisterView
import com.dravetia.kuangyuanapp.adapters.CommonListCutomAdapter
import com.dravetia.kuangyuanapp.adapters.RuleAdapter
import com.dravetia.kuangyuanapp.allQuanRef
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.enums.RegisterEnum
import com.dravetia.kuangyuanapp.event.MeRefresh
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.http.request.knqRequest
import com.dravetia.kuangyuanapp.http.response.GetRegisterBody
import com.dravetia.kuangyuanapp.presenter.login.RegisterPresenter
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWarning
import com.dravetia.kuangyuanapp.utils.UserManger

import kotlinx.android.synthetic.main.activity_resigter.*

import org.greenrobot.eventbus.EventBus

class RegisterActivity : BaseTitleBarActivity<RegisterPresenter>(), IRegisterView {

    /**
     * Role that btn_register submits. It starts as member, and every role tap goes through
     * selectedChange, which keeps it in step with the visible cover.
     */
    var selected = RegisterEnum.member

    override fun getLayoutId(): Int {
        return R.layout.activity_resigter
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // The back key is consumed here
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true without calling super keeps the activity open, so the back key cannot
            // leave the screen before a role is submitted.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("注册")
        titleBar.title_right_text.setTextColor(Color.parseColor("#606266"))
        titleBar.title_right_text.setTextSize(12F)
        titleBar.title_right_text.text = "请输入推荐码"
        titleBar.setRightText("请输入推荐码") {
            // The current remark is passed in each time, and the callback writes the newly entered
            // value back, so it is kept in the presenter until submission.
            allQuanRef(this@RegisterActivity, mPresenter.remark, knqRequest()) {
                mPresenter.remark = it
            }

        }
        hide(titleBar.left)
    }

    override fun getPresenter(): RegisterPresenter {
        return RegisterPresenter(this)
    }

    override fun setListener() {

    }

    override fun init() {
        // No role controls are wired here; every click handler is set later in onGetSuccess, so
        // the screen stays inert until that callback runs.
        mPresenter.getRegisterInfo()
    }

    override fun onTitleLeftClick() {

        UserManger.getInstance().clearInfo()
        EventBus.getDefault().post(MeRefresh())
        super.onTitleLeftClick()
    }

    private fun selectedChange(registerEnum: RegisterEnum) {
        selected = registerEnum
        // All six covers are hidden first and then one is shown, so at most one cover is visible
        // at a time. The else branch leaves them all hidden for any other enum value.
        clearSelected()
        when (registerEnum) {
            RegisterEnum.member -> {
                show(iv_cover_member)
            }
            RegisterEnum.designer -> {
                show(iv_cover_designer)
            }
            RegisterEnum.gz -> {
                show(iv_cover_gz)
            }
            RegisterEnum.supervisor -> {
                show(iv_cover_supervisor)
            }
            RegisterEnum.company -> {
                show(iv_cover_company)
            }
            RegisterEnum.shop -> {
                show(iv_cover_shop)
            }
            else -> {
            }
        }
    }

    private fun clearSelected() {
        hide(iv_cover_company)
        hide(iv_cover_designer)
        hide(iv_cover_gz)
        hide(iv_cover_member)
        hide(iv_cover_shop)
        hide(iv_cover_supervisor)
    }

    override fun onSubmitRoleSuccess() {
        // Closing the screen is the only reaction to a successful submission.
        finish()
    }

    override fun onGetSuccess(
        member: List<GetRegisterBody.RuleBean>,
        designer: List<GetRegisterBody.RuleBean>,
        gz: List<GetRegisterBody.RuleBean>,
        supervisor: List<GetRegisterBody.RuleBean>,
        company: List<GetRegisterBody.RuleBean>,
        shop: List<GetRegisterBody.RuleBean>

    ) {


        // Each adapter is built once and reused. Choosing a role swaps which instance rv_read_list
        // shows, so the same adapter comes back when its role is picked again.
        val memberAdapter = RuleAdapter(this@RegisterActivity, member)
        val designerAdapter = RuleAdapter(this@RegisterActivity, designer)
        val gzAdapter = RuleAdapter(this@RegisterActivity, gz)
        val supervisorAdapter = RuleAdapter(this@RegisterActivity, supervisor)
        val companyAdapter = RuleAdapter(this@RegisterActivity, company)
        val shopAdapter = RuleAdapter(this@RegisterActivity, shop)


        ll_member.setOnClickListener {
            rv_read_list.adapter = memberAdapter
            selectedChange(RegisterEnum.member)
            // the word 消费者 marks the role as its icon does, clearing the other roles' marks
            member_icon.performClick()
        }

        ll_designer.setOnClickListener {
            rv_read_list.adapter = designerAdapter
            selectedChange(RegisterEnum.designer)
        }

        ll_gz.setOnClickListener {
            rv_read_list.adapter = gzAdapter
            selectedChange(RegisterEnum.gz)
        }

        ll_supervisor.setOnClickListener {
            rv_read_list.adapter = supervisorAdapter
            selectedChange(RegisterEnum.supervisor)
        }

        ll_company.setOnClickListener {
            rv_read_list.adapter = companyAdapter
            selectedChange(RegisterEnum.company)
        }

        ll_shop.setOnClickListener {
            rv_read_list.adapter = shopAdapter
            selectedChange(RegisterEnum.shop)
        }

        // Member is the default: its rules show and its cover is visible before any tap.
        rv_read_list.adapter = memberAdapter
        selectedChange(RegisterEnum.member)
        btn_register.setOnClickListener {

            showWarning(this@RegisterActivity, "请确认选择“${selected.title}”角色", true) {
                when (selected.title) {

                    "消费者" -> {
                        // The cast holds because every assignment to rv_read_list.adapter in this
                        // class sets a RuleAdapter. The submitted data comes from whichever
                        // adapter is on screen, so it matches selected.
                        val ruleAdapter = rv_read_list.adapter as RuleAdapter
                        val data = ruleAdapter.getData()
                        mPresenter.registerSubmit(selected, data)
                    }
                    else -> {
                        val ruleAdapter = rv_read_list.adapter as RuleAdapter
                        val data = ruleAdapter.getData()
                        mPresenter.registerSubmit(selected, data)
                    }

                }
            }
        }



        // Member must stay at index 0, because removeAt(0) further down drops the first entry to
        // build role_list. For example, [member, shop, company, designer, gz, supervisor] becomes
        // the five non-member roles.
        val menList = mutableListOf<RegisterEnum>()
        // isSelected is a property of the enum constant, which is a single shared instance. A
        // value set here outlives this activity, which is why the flags are reset before the lists
        // are bound.
        RegisterEnum.member.isSelected = true
        menList.add(RegisterEnum.member)
        menList.add(RegisterEnum.shop)
        menList.add(RegisterEnum.company)
        menList.add(RegisterEnum.designer)
        menList.add(RegisterEnum.gz)
        menList.add(RegisterEnum.supervisor)




        vp_menu.adapter = CommonListCutomAdapter(this@RegisterActivity, menList, R.layout.layout_register_role_menu, object : CommonListCutomAdapter.CallBack<RegisterEnum>{
            override fun call(body: RegisterEnum, v: View) {
                val all = v.findViewById<LinearLayout>(R.id.all)

                val icon = v.findViewById<ImageView>(R.id.menu_icon)

                val selectIcon = v.findViewById<ImageView>(R.id.icon)

                val title = v.findViewById<TextView>(R.id.title)
                // Each role supplies its own menu image through layoutId.
                icon.setImageResource(body.layoutId)

                // The check mark is drawn from the role's shared flag, so a rebind after the flags
                // change updates which items look selected.
                if (body.isSelected) {
                    selectIcon.visibility = View.VISIBLE
                } else {
                    selectIcon.visibility = View.GONE
                }

                title.text = body.title

                all.setOnClickListener {
                    when(body){
                        RegisterEnum.member -> {
                            rv_read_list.adapter = memberAdapter
                            selectedChange(RegisterEnum.member)
                        }
                        RegisterEnum.designer -> {
                            rv_read_list.adapter = designerAdapter
                            selectedChange(RegisterEnum.designer)
                        }
                        RegisterEnum.gz -> {
                            rv_read_list.adapter = gzAdapter
                            selectedChange(RegisterEnum.gz)
                        }
                        RegisterEnum.supervisor -> {
                            rv_read_list.adapter = supervisorAdapter
                            selectedChange(RegisterEnum.supervisor)
                        }
                        RegisterEnum.company -> {
                            rv_read_list.adapter = companyAdapter
                            selectedChange(RegisterEnum.company)
                        }
                        RegisterEnum.shop -> {
                            rv_read_list.adapter = shopAdapter
                            selectedChange(RegisterEnum.shop)
                        }
                        else -> {
                        }


                    }




                    // Every flag is cleared and then only the tapped role is marked. The rebind
                    // of both role lists then draws a single highlighted item, and 消费者 shows
                    // unchecked.
                    for (index in menList) {
                        index.isSelected = false
                    }
                    body.isSelected = true
                    vp_menu.adapter?.notifyDataSetChanged()
                    role_list.adapter?.notifyDataSetChanged()
                    member_icon.setImageResource(R.mipmap.register_normal_uncheck)
                }
            }

        })

        // role_list lists every role except member, which has its own icon
        menList.removeAt(0)

        // The icon starts checked to match the default member selection made above.
        member_icon.run {
            setImageResource(R.mipmap.register_normal_check)
            setOnClickListener {
                rv_read_list.adapter = memberAdapter
                selectedChange(RegisterEnum.member)
                member_icon.run {
                    setImageResource(R.mipmap.register_normal_check)
                }
                // menList no longer contains member at this point, so this loop clears only the
                // five other roles. Member's own flag is left unchanged.
                for (index in menList) {
                    index.isSelected = false
                }
                // Both adapters are redrawn because both read the same enum flags.
                role_list.adapter?.notifyDataSetChanged()
                vp_menu.adapter?.notifyDataSetChanged()
            }
        }

        choose.setOnClickListener{
            // The choose control only toggles the drop-down's visibility; it does not change the
            // selection.
            if(role_list.visibility == View.VISIBLE){
                hide(role_list)
            }else{
                show(role_list)
            }
        }
        // These are the same enum constants, which may still hold flags from an earlier tap or an
        // earlier instance of this screen. Clearing them makes role_list start with no highlighted
        // item while member is the default.
        for (index in menList) {
            index.isSelected = false
        }
        role_list.adapter = CommonListCutomAdapter(this@RegisterActivity, menList, R.layout.layout_register_role_menu_v2, object : CommonListCutomAdapter.CallBack<RegisterEnum>{
            override fun call(body: RegisterEnum, v: View) {
                val selectIcon = v.findViewById<ImageView>(R.id.name_icon)
                val title = v.findViewById<TextView>(R.id.title)
                val all = v.findViewById<RelativeLayout>(R.id.all)
                // The selected role gets the orange-bordered background and the filled marker;
                // every other role gets the white background.
                if (body.isSelected) {
                    selectIcon.setImageResource(R.mipmap.xuanze_video_per)
                    all.background = v.resources.getDrawable(R.drawable.shadow_bornor_orange_10dp)
                }else {
                    selectIcon.setImageResource(R.mipmap.xuanze_video_nor)
                    all.background = v.resources.getDrawable(R.drawable.shadow_bornor_white_10dp)
                }
                title.text = body.title
                all.setOnClickListener {
                    // Choosing any role from the drop-down unchecks the separate consumer icon,
                    // since member is not in this list.
                    member_icon.run {
                        setImageResource(R.mipmap.register_normal_uncheck)
                    }
                    when(body){
                        RegisterEnum.member -> {
                            rv_read_list.adapter = memberAdapter
                            selectedChange(RegisterEnum.member)
                        }
                        RegisterEnum.designer -> {
                            rv_read_list.adapter = designerAdapter
                            selectedChange(RegisterEnum.designer)
                        }
                        RegisterEnum.gz -> {
                            rv_read_list.adapter = gzAdapter
                            selectedChange(RegisterEnum.gz)
                        }
                        RegisterEnum.supervisor -> {
                            rv_read_list.adapter = supervisorAdapter
                            selectedChange(RegisterEnum.supervisor)
                        }
                        RegisterEnum.company -> {
                            rv_read_list.adapter = companyAdapter
                            selectedChange(RegisterEnum.company)
                        }
                        RegisterEnum.shop -> {
                            rv_read_list.adapter = shopAdapter
                            selectedChange(RegisterEnum.shop)
                        }
                        else -> {
                        }


                    }

                    // The loop clears only the roles still in menList, then marks the tapped one.
                    // Because the list is bound again right after, exactly one of its entries is
                    // highlighted.
                    for (index in menList) {
                        index.isSelected = false
                    }
                    body.isSelected = true
                    role_list.adapter?.notifyDataSetChanged()
                    vp_menu.adapter?.notifyDataSetChanged()

                }
            }

        })
    }
}
