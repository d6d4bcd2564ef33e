/*
 * Records a follow-up for one order, identified by `tid` from the launching intent. `init`
 * registers a picker-result handler, hands `tid` to the presenter and requests the content. The
 * presenter's reply arrives in `onSuccess`, which fills the form and wires every listener. Picking
 * a new stage calls `changeFollowStatus`, whose reply in `onChangeStatusSuccess` resets the
 * assignee and task button. Chosen workers arrive by EventBus in `onReceiver`, and submit sends a
 * `PostWorkFollowBean` through `onSaveFollow`. `infoBody` and `follow_admin_id` are shared by all
 * these paths, and `onSaveSuccess` closes the screen.
 */
package com.dravetia.kuangyuanapp.ui.me.customer

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import com.dravetia.kuangyuanapp.R
import com.dravetia.kuangyuanapp.getKuangId
import com.dravetia.kuangyuanapp.hide
import com.dravetia.kuangyuanapp.setTimePopSecond
import com.dravetia.kuangyuanapp.show
import com.dravetia.kuangyuanapp.showWheelDialog
import com.dravetia.kuangyuanapp.toIPickInfoList
import com.dravetia.kuangyuanapp.PView.customer.IAddFollowView
import com.dravetia.kuangyuanapp.base.BaseTitleBar
import com.dravetia.kuangyuanapp.base.BaseTitleBarActivity
import com.dravetia.kuangyuanapp.event.WorkChooseEvent
import com.dravetia.kuangyuanapp.http.request2.PostWorkFollowBean
import com.dravetia.kuangyuanapp.http.response.IPickInfo
import com.dravetia.kuangyuanapp.http.response2.GetAddFollowBody
import com.dravetia.kuangyuanapp.http.response2.GetFollowStatusBody
import com.dravetia.kuangyuanapp.presenter.customer.AddFollowPresenter
import com.dravetia.kuangyuanapp.utils.GoUrlManager
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil

import kotlinx.android.synthetic.main.activity_add_follow.*

import org.greenrobot.eventbus.Subscribe

//写跟进
class AddFollowActivity : BaseTitleBarActivity<AddFollowPresenter>(), IAddFollowView {
    /**
     * Order id read from the intent; it is passed to the presenter and to every task and worker
     * screen opened from here.
     */
    var tid = ""
    /**
     * Last loaded body, null until `onSuccess`. The picker result handler writes chosen company
     * and designer ids into its tenders, and submit and the task buttons read them back from
     * there.
     */
    var infoBody: GetAddFollowBody? = null
    /**
     * Comma-joined admin ids of the assignees. It is set from the loaded tenders, the
     * status-change reply or a `WorkChooseEvent`, and is sent on submit and passed to
     * `WorkerChooseActivity`.
     */
    var follow_admin_id = ""
    var time = ""
    /**
     * Created in `init`; the company and designer row listeners call `launch` on it, so it must be
     * set before those rows are tapped.
     */
    private var startActivity: ActivityResultLauncher<Intent>? = null

    override fun getPresenter(): AddFollowPresenter = AddFollowPresenter(this)

    override fun getLayoutId() = R.layout.activity_add_follow
    override fun init() {
        // Only an OK result with data is handled. A "type" extra of "1" updates the company, any
        // other value updates the designer. A missing "id" clears the text and stores "0", which
        // the task buttons treat as nobody assigned.
        startActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.data != null) {
                if (result.resultCode == RESULT_OK) {
                    if (result.data!!.getStringExtra("type") == "1") {// 1装企  0设计师
                        if (result.data!!.getStringExtra("id") != null) {
                            tv_set_company.text = result.data!!.getStringExtra("name")
                            infoBody?.tenders?.look_company_id=result.data!!.getStringExtra("id")
                        } else {
                            tv_set_company.text = ""
                            infoBody?.tenders?.look_company_id="0"
                        }


                    } else {
                        if (result.data!!.getStringExtra("id") != null) {
                            tv_set_designer.text = result.data!!.getStringExtra("name")
                            infoBody?.tenders?.choose_designer_id=result.data!!.getStringExtra("id")
                        } else {
                            tv_set_designer.text = ""
                            infoBody?.tenders?.choose_designer_id="0"
                        }

                    }
                }
            }

        }
        // Registers this activity with EventBus so that `onReceiver` gets the worker choice.
        setNeedEventBus()
        tid = intent.getKuangId().toString()
        // The presenter needs `tid` before `loadContent` builds its request.
        mPresenter.tid = tid
        mPresenter.loadContent()
        //时间选择
        tv_time.setTimePopSecond(this) {
            time = it
        }
    }

    /**
     * Gathers every selected sub-item across all groups into comma-joined names and ids. Example:
     * admins A (id 3) and B (id 7) selected gives "A,B," and "3,7,", trimmed to "A,B" and "3,7".
     * With nothing selected it returns early, so the previous assignee stays.
     */
    @Subscribe
    fun onReceiver(workChooseEvent: WorkChooseEvent) {
        val sb = StringBuffer()
        val sb2 = StringBuffer()
        for (b in workChooseEvent.list) {
            for (c in b.sub) {
                if (c.is_selected==1) {
                    sb.append("${c.admin_name},")
                    sb2.append("${c.admin_id},")
                }
            }
        }
        if (sb.isEmpty()) {
            return
        }
        // Dropping the last character removes the trailing comma. `sb2` cannot be empty here
        // because it is appended in step with `sb`.
        follow_admin_id = sb2.substring(0, sb2.length - 1)
        tv_person.text = sb.substring(0, sb.length - 1)
    }

    /**
     * Reply to `changeFollowStatus`. A null body is ignored, and `follow_admin_id` is only
     * replaced when the reply carries one. The company task takes precedence over the designer
     * task.
     */
    override fun onChangeStatusSuccess(infoBody: GetFollowStatusBody?) {
        infoBody?.let {
            tv_person.text=infoBody.follow_user
            infoBody.follow_admin_id?.let { this.follow_admin_id = it }
            //// 装企任务    0 不显示     1 显示
            if (infoBody.company_task_show == 1) {
                btn_company_task.show()
                btn_company_task.setOnClickListener(){
                    // Reads the activity field at click time, so a company picked after loading is
                    // seen. An id counts as taken when it is non-null, non-empty and not "0".
                    if(this.infoBody!=null){
                        if(this.infoBody!!.tenders.look_company_id!=null && !TextUtils.isEmpty(this.infoBody!!.tenders.look_company_id) && this.infoBody!!.tenders.look_company_id!="0"){
                            ToastUtil.showToast("该订单已有装企接单")
                        }else{
                            CreateTaskCompanyActivity.startAdd(tid)
                        }
                    }else{
                        // With no body loaded yet, the create screen opens without the taken
                        // check.
                        CreateTaskCompanyActivity.startAdd(tid)
                    }
                }
            } else if (it.designer_task_show == 1) {
                btn_company_task.show()
                // Only the designer branch relabels the button; the company branch keeps whatever
                // text the button already shows.
                btn_company_task.text = "发布任务给设计师"
                btn_company_task.setOnClickListener(){
                    if(this.infoBody!=null){
                        if(this.infoBody!!.tenders.choose_designer_id!=null && !TextUtils.isEmpty(this.infoBody!!.tenders.choose_designer_id) && this.infoBody!!.tenders.choose_designer_id!="0"){
                            ToastUtil.showToast("该订单已有设计师接单")
                        }else{
                            CreateTaskActivity.startAdd(tid)
                        }

                    }else{
                        CreateTaskActivity.startAdd(tid)
                    }
                }
            } else {
                btn_company_task.hide()
            }

        }
    }

    /**
     * Stores the body, then fills the form and wires all listeners. `info` is the same object as
     * `this.infoBody`, so ids written by the picker handler show up in both.
     */
    override fun onSuccess(infoBody: GetAddFollowBody?) {
        this.infoBody = infoBody
        infoBody?.let { info ->
            if (info.tenders.choose_designer_name != null && info.tenders.choose_designer_name.isNotEmpty()) {
                tv_set_designer.text = info.tenders.choose_designer_name
            }
            if (info.tenders.look_company_name != null && info.tenders.look_company_name.isNotEmpty()) {
                tv_set_company.text = info.tenders.look_company_name
            }
            //三方协议 1显示 0不显示
            if (info.tripartite_agreement_show == 1) {
                // A disabled flag of 1 gives the disabled style and blocks clicks; otherwise the
                // active style is used.
                if (info.tripartite_agreement_disabled == 1) {//1不可点击，0可点击
                    btn_tri.background = getDrawable(R.drawable.shape_solid_orange_big_corner_disable)
                    btn_tri.setTextColor(Color.parseColor("#FF5C31"))
                    btn_tri.isEnabled = false
                } else {
                    btn_tri.background = getDrawable(R.drawable.shape_solid_orange_big_corner)
                    btn_tri.setTextColor(Color.WHITE)
                    btn_tri.isEnabled = true
                }
                btn_tri.show()
                btn_tri.text = info.tripartite_agreement_text
                //协议按钮的跳转
                btn_tri.setOnClickListener {
                    // An http URL is opened through `GoUrlManager`; any other value goes to the
                    // presenter with the agreement id.
                    if (GoUrlManager.isHttpUrl(info.tripartite_agreement_url)) {
                        GoUrlManager.getInstance()?.go(info.tripartite_agreement_url)
                    } else {
                        mPresenter.tripSubmit(info.agreement_id, info.tripartite_agreement_url)
                    }
                }
            } else {
                btn_tri.hide()
            }
            if (info.follow_user_show == 1) {
                ll_user.show()
                v_line_user.show()
                // The assignee ids are seeded from the tenders only when the assignee row is
                // shown.
                follow_admin_id=info.tenders.follow_admin_id

            } else {
                ll_user.hide()
                v_line_user.hide()
            }
            tv_person.text = info.tenders.follow_user
            if (info.company_task_show == 1) {
                btn_company_task.show()
                // Same taken check as in `onChangeStatusSuccess`, applied to `info.tenders`.
                btn_company_task.setOnClickListener {
                    if(info.tenders.look_company_id!=null && !TextUtils.isEmpty(info.tenders.look_company_id) && info.tenders.look_company_id!="0"){
                        ToastUtil.showToast("该订单已有装企接单")
                    }else{
                        CreateTaskCompanyActivity.startAdd(tid)
                    }

                }
            }else if (info.designer_task_show == 1) {
                btn_company_task.text = "发布任务给设计师"
                btn_company_task.show()
                btn_company_task.setOnClickListener {
                    if(info.tenders.choose_designer_id!=null && !TextUtils.isEmpty(info.tenders.choose_designer_id) && info.tenders.choose_designer_id!="0"){
                        ToastUtil.showToast("该订单已有设计师接单")
                    }else{
                        // This path opens the designer task screen through `startEdit` with "0",
                        // while the status-change path uses `startAdd`.
                        CreateTaskActivity.startEdit(tid, "0")
                    }

                }
            } else {
                btn_company_task.hide()
            }
            // The first item flagged `is_selected == 1` becomes the initial mark. If none is
            // flagged it stays null and `tv_flag` keeps its layout text.
            var info_status_flag: IPickInfo? = null
            for (a in info.status_flag) {
                if (a.is_selected == 1) {
                    info_status_flag = a
                    break
                }
            }
            info_status_flag?.let { tv_flag.text = it.kuangValue }
            tv_flag.setOnClickListener {
                // The callback replaces the local variable, and the submit listener captures that
                // same variable, so the new choice is what gets sent.
                showWheelDialog(info_status_flag, "请选择客户标记", info.status_flag.toIPickInfoList()) {
                    info_status_flag = it
                    tv_flag.text = it.kuangValue
                }
            }

            // The initial stage is picked the same way. "签合同" builds the contract buttons through
            // `logic`, "有意向" shows the company and designer rows, and any other stage hides those
            // rows. Unlike the picker callback, this initial path does not hide `btn_dec` or
            // `btn_mat`.
            var stages: IPickInfo? = null
            for (a in info.stages) {
                if (a.is_selected == 1) {
                    stages = a
                    break
                }
            }
            stages?.let {
                tv_status.text = it.kuangValue
                if (it.kuangValue == "签合同") {
                    logic(info)
                } else if (it.kuangValue == "有意向") {
                    select_designer.setVisibility(View.VISIBLE)
                    select_company.setVisibility(View.VISIBLE)
                }else{
                    select_designer.setVisibility(View.GONE)
                    select_company.setVisibility(View.GONE)
                }
            }
            tv_status.setOnClickListener {
                showWheelDialog(stages, "请选择跟进状态", info.stages.toIPickInfoList()) {
                    stages = it
                    tv_status.text = it.kuangValue
                    if (it.kuangValue == "签合同") {
                        logic(info)
                    } else {
                        btn_dec.hide()
                        btn_mat.hide()
                    }
                    if (it.kuangValue == "有意向") {
                        select_designer.setVisibility(View.VISIBLE)
                        select_company.setVisibility(View.VISIBLE)
                    }else{
                        select_designer.setVisibility(View.GONE)
                        select_company.setVisibility(View.GONE)
                    }
                    // `stages` was assigned just above, so `!!` holds. The server reply comes back
                    // in `onChangeStatusSuccess`.
                    mPresenter.changeFollowStatus(stages!!)
                }
            }
            //指定服务装企
            tv_set_company.setOnClickListener {
                // Passes the current company id so the picker can start from it; the result
                // returns to the handler registered in `init`.
                val intent = Intent(this@AddFollowActivity, SelectPointerActivity::class.java)
                intent.putExtra("Type","1")//1:装企
                intent.putExtra("Id",this.infoBody?.tenders?.look_company_id)
                startActivity!!.launch(intent)
            }
            tv_set_designer.setOnClickListener {//指定设计师
                val intent = Intent(this@AddFollowActivity, SelectPointerActivity::class.java)
                intent.putExtra("Type","0")//0:设计师
                intent.putExtra("Id",this.infoBody?.tenders?.choose_designer_id)
                startActivity!!.launch(intent)
            }
            //分配给谁
            tv_person.setOnClickListener {
                // A stage is required because its `kuangId` is passed to the worker chooser.
                if (stages == null) {
                    ToastUtil.showToast("请先选择跟进状态！")
                } else {
                    WorkerChooseActivity.start(tid,stages!!.kuangId,follow_admin_id)
                }
            }

            // -1 means no follow-up method chosen. Buttons `rb_01` to `rb_04` map to 0 to 3, which
            // becomes `bean.type`.
            var check = -1
            radio_group.setOnCheckedChangeListener { _, checkedId ->
                when (checkedId) {
                    R.id.rb_01 -> check = 0
                    R.id.rb_02 -> check = 1
                    R.id.rb_03 -> check = 2
                    R.id.rb_04 -> check = 3
                }
            }

            // Checks run in this order: method, mark, stage, then assignee (only when the row is
            // shown). The first failure shows a toast and stops. Content and reminder time are
            // sent as typed, without checks.
            btn_submit.setOnClickListener {
                val bean = PostWorkFollowBean()
                if (check == -1) {
                    ToastUtil.showToast("请选择跟进方式")
                } else if (info_status_flag == null) {
                    ToastUtil.showToast("请选择客户标记")
                } else if (stages == null) {
                    ToastUtil.showToast("请选择跟进状态")
                } else if (info.follow_user_show == 1 && TextUtils.isEmpty(tv_person.text.toString())) {
                    ToastUtil.showToast("请选择指派人员")
                } else {
                    bean.type = check
                    bean.content = et_content.text.toString()
                    bean.tx_time = tv_time.text.toString()
                    bean.status_flag = info_status_flag?.kuangId
                    bean.tid = tid
                    bean.status = stages?.kuangId
                    bean.follow_admin_id = follow_admin_id
                    // The ids come from the shared tenders, so a cleared pick sends "0".
                    bean.choose_designer_id=this.infoBody?.tenders?.choose_designer_id
                    bean.look_company_id=this.infoBody?.tenders?.look_company_id
                    mPresenter.onSaveFollow(bean)
                }
            }

        }
    }

    /**
     * Closes the form once the presenter reports the save succeeded.
     */
    override fun onSaveSuccess() {
        finish()
    }

    /**
     * Shows, styles and wires the service and materials contract buttons for the signed stage,
     * following the same rules as the tripartite button. Both buttons submit `agreement_id2` with
     * their own URL.
     */
    private fun logic(info: GetAddFollowBody?) {
        info?.let {
            //// 装修服务合同    0 不显示     1 显示
            if (it.decorate_service_contract_show == 1) {
                if (it.decorate_service_contract_disabled == 1) {//1不可点击，0可点击
                    btn_dec.background = getDrawable(R.drawable.shape_solid_orange_big_corner_disable)
                    btn_dec.setTextColor(Color.parseColor("#FF5C31"))
                    btn_dec.isEnabled = false
                } else {
                    btn_dec.background = getDrawable(R.drawable.shape_solid_orange_big_corner)
                    btn_dec.setTextColor(Color.WHITE)
                    btn_dec.isEnabled = true
                }
                btn_dec.show()
                btn_dec.text = it.decorate_service_contract_text
                btn_dec.setOnClickListener {
                    if (GoUrlManager.isHttpUrl(info.decorate_service_contract_url)) {
                        GoUrlManager.getInstance()?.go(info.decorate_service_contract_url)
                    } else {
                        mPresenter.tripSubmit(info.agreement_id2, info.decorate_service_contract_url)
                    }
                }
            } else {
                btn_dec.hide()
            }
            //// 装修材料合同    0 不显示     1 显示
            if (info.decorative_materials_contract_show == 1) {
                if (it.decorative_materials_contract_disabled == 1) {//1不可点击，0可点击
                    btn_mat.background = getDrawable(R.drawable.shape_solid_orange_big_corner_disable)
                    btn_mat.isEnabled = false
                    btn_mat.setTextColor(Color.parseColor("#FF5C31"))
                } else {
                    btn_mat.background = getDrawable(R.drawable.shape_solid_orange_big_corner)
                    btn_mat.setTextColor(Color.WHITE)
                    btn_mat.isEnabled = true
                }
                btn_mat.show()
                btn_mat.text = it.decorative_materials_contract_text
                btn_mat.setOnClickListener {
                    if (GoUrlManager.isHttpUrl(info.decorative_materials_contract_url)) {
                        GoUrlManager.getInstance()?.go(info.decorative_materials_contract_url)
                    } else {
                        mPresenter.tripSubmit(info.agreement_id2, info.decorative_materials_contract_url)
                    }
                }
            } else {
                btn_mat.hide()
            }
        }
    }

    override fun initTitleBar(titleBar: BaseTitleBar) {
        titleBar.setTitleText("写跟进")
    }

}
