/*
 * Backs the add-worker form for a company account. loadContent fetches the form data and remembers
 * the company id from it. saveWorker then sends that id along with the entered account fields.
 * loadContent must succeed first, or the saved id is still null when the worker is posted. A
 * successful save broadcasts RefreshAddressListEvent and then tells the view.
 */
package com.dravetia.kuangyuanapp.presenter.me.company;

import android.app.Activity;

import com.dravetia.kuangyuanapp.PView.me.company.ICompanyWorkerAddView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.event.RefreshAddressListEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyWorkerAddBean;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerAddBody;

import org.greenrobot.eventbus.EventBus;

public class CompanyWorkerAddPresenter extends BasePresenter<ICompanyWorkerAddView> {

    /**
     * Company id taken from the last successful loadContent response; saveWorker reads it, and it
     * stays null until that response arrives.
     */
    String id;
    public CompanyWorkerAddPresenter(Activity context) {
        super(context);
    }

    public void loadContent() {

        Http.getService()
                .getCompanyWorkersAdd()
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetCompanyWorkerAddBody>() {
                    @Override
                    public void onSuccess(GetCompanyWorkerAddBody getCompanyWorkerAddBody) {
                        // The id is cached before the view is updated so a save started from the
                        // refreshed form already has it.
                        id = getCompanyWorkerAddBody.getCompany().getCompany_id();
                        mView.onSuccess(getCompanyWorkerAddBody);
                    }
                }));
    }

    public void saveWorker(String uname, String realname, String pwd, String pwd_confirm, String worker_number) {


        // Both password fields are copied unchanged into the bean; this method does not compare
        // them.
        PostCompanyWorkerAddBean postCompanyWorkerAddBean = new PostCompanyWorkerAddBean();
        postCompanyWorkerAddBean.id = id;
        postCompanyWorkerAddBean.uname = uname;
        postCompanyWorkerAddBean.realname = realname;
        // The worker number entered by the user is sent in the bean's from field.
        postCompanyWorkerAddBean.from = worker_number;
        postCompanyWorkerAddBean.passwd = pwd;
        postCompanyWorkerAddBean.passwd_again = pwd_confirm;
        Http.getService()
                .postCompanyWorkersAddSave(postCompanyWorkerAddBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        // RefreshAddressListEvent is posted first so list screens can reload, then
                        // the view gets onAddSuccess.
                        EventBus.getDefault().post(new RefreshAddressListEvent());
                        mView.onAddSuccess();
                    }
                }));
    }
}
