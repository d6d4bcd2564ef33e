/*
 * Loads registration rules and submits the chosen role. getRegisterInfo splits the server's
 * rule_other list by role, puts the shared user rules in front of each role's list and gives six
 * lists to the view. registerSubmit refuses to send until every rule in the chosen list is agreed,
 * then posts the role with remark and stores the returned login. The submit reads the token of an
 * already saved login, so one must exist first.
 */
package com.dravetia.kuangyuanapp.presenter.login;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.login.IRegisterView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.RegisterEnum;
import com.dravetia.kuangyuanapp.event.MeRefresh;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostSubmitRoleBean;
import com.dravetia.kuangyuanapp.http.response.GetRegisterBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RegisterPresenter extends BasePresenter<IRegisterView> {

    /**
     * Free text sent with the role; callers can set it before registerSubmit, and it starts empty.
     */
    public String remark = "";

    public RegisterPresenter(Activity mActivity) {
        super(mActivity);
    }

    //获取各角色的规则数据，每个角色前面都加上通用(user)规则
    public void getRegisterInfo(){

            Http.getService()
                    .getRegisterInfo()
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<GetRegisterBody>() {
                        @Override
                        public void onSuccess(GetRegisterBody body) {

                           List<GetRegisterBody.RuleBean> user = getRuleByType(body, RegisterEnum.user );
                            List<GetRegisterBody.RuleBean>lookHousePerson =                             getRuleByType(body, RegisterEnum.member );
                            // addAll(0, user) prepends: with 2 user rules and 3 member rules the
                            // list is the 2 user rules then the 3 member ones, 5 in all. The same
                            // user RuleBean objects sit in all six lists, so any state changed on
                            // one of them shows in every role.
                            lookHousePerson.addAll(0,user);
                            List<GetRegisterBody.RuleBean>     thesisDesignPerson= getRuleByType(body, RegisterEnum.designer);
                            thesisDesignPerson.addAll(0,user);
                            List<GetRegisterBody.RuleBean> guanHouZhuanYuanPerson=   getRuleByType(body, RegisterEnum.gz);
                            guanHouZhuanYuanPerson.addAll(0,user);
                            List<GetRegisterBody.RuleBean>  supervisorPerson= getRuleByType(body, RegisterEnum.supervisor);
                            supervisorPerson.addAll(0,user);
                            List<GetRegisterBody.RuleBean>         managementCompanyPerson = getRuleByType(body, RegisterEnum.company  );
                            managementCompanyPerson.addAll(0,user);
                            List<GetRegisterBody.RuleBean>         managementShopPerson =getRuleByType(body, RegisterEnum.shop    );
                            managementShopPerson.addAll(0,user);



                            // The lists go to the view in this order: member, designer, gz,
                            // supervisor, company, shop.
                            mView.onGetSuccess(lookHousePerson,thesisDesignPerson,guanHouZhuanYuanPerson,
                                    supervisorPerson,managementCompanyPerson,managementShopPerson);

                        }

                    }));



    }

    //筛选出对应的身份的rule数据
    private  List<GetRegisterBody.RuleBean> getRuleByType(GetRegisterBody body, RegisterEnum role){
        // A new list per call, so prepending into one role's list leaves the others unchanged;
        // rules keep their server order.
        List<GetRegisterBody.RuleBean> rules = new ArrayList<>();
        for (GetRegisterBody.RuleBean ruleBean : body.getRule_other( )) {
            if (ruleBean.getFrom( ).equals(role.getValue())){
                rules.add(ruleBean);
            }

        }
        return  rules;

    }

    /**
     *
     * @param role 选的哪个角色
     * @param bodys 当前角色下的所有规则
     */
    public void registerSubmit(RegisterEnum role, List<? extends GetRegisterBody.RuleBean> bodys) {
        //判断是否同意
        for (GetRegisterBody.RuleBean bodyX : bodys) {
            // Stops at the first unchecked rule and names it in the toast; an empty list passes
            // straight through.
            if (!bodyX.isAgree()){
                ToastUtil.showToast("未同意勾选《"+bodyX.getTitle()+"》");
                return;
            }
        }
        PostSubmitRoleBean bean=new PostSubmitRoleBean( );
        bean.setFrom(role.getValue());
        bean.remark = remark;
        Http.getService()
                .postSubmitRole(bean )
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<PostLoginBody>() {
                    @Override
                    public void onSuccess(PostLoginBody body) {
                        // The reply's user gets the token of the currently saved login before it
                        // replaces that login, so the session token carries over.
                        body.getUser().setToken(UserManger.getInstance().getLoginBody().getUser().getToken());
                        UserManger.getInstance().saveLoginBody(body);
                        EventBus.getDefault().post(new MeRefresh());//通知我的 刷新状态
                        mView.onSubmitRoleSuccess();
                    }

                }));

    }
}
