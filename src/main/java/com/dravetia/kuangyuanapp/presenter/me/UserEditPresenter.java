/*
 * Drives the profile edit screen for the logged-in user. getEditUserInfo resolves the user's role
 * once into roleEnum, fetches that role's editable profile and caches it in one of three bodies.
 * The view then edits that cached body in place through the setters. saveUserInfo checks the
 * cached body for required fields and uploads its face image. Only after the upload emits a result
 * does it post a request bean built from the body, ending in mView.onModifiedSuccess. saveUserInfo
 * and every setter switch on roleEnum, so getEditUserInfo must run first; switching on a null enum
 * throws NullPointerException.
 */
package com.dravetia.kuangyuanapp.presenter.me;

import android.app.Activity;
import android.text.TextUtils;

import com.dravetia.kuangyuanapp.PView.me.IUserEditView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.enums.RoleEnum;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBean;
import com.dravetia.kuangyuanapp.http.postimg.PostImageUtils;
import com.dravetia.kuangyuanapp.http.request2.PostModifiedDesignerBean;
import com.dravetia.kuangyuanapp.http.request2.PostModifiedPersonBean;
import com.dravetia.kuangyuanapp.http.request2.PostModifiedUserBean;
import com.dravetia.kuangyuanapp.http.response.GetEditDesignerBody;
import com.dravetia.kuangyuanapp.http.response.GetEditPersonBody;
import com.dravetia.kuangyuanapp.http.response.GetEditUserBody;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;
import com.dravetia.kuangyuanapp.http.response.IPickInfo;
import com.dravetia.kuangyuanapp.utils.UserManger;
import com.dravetia.kuangyuanapp.utils.rx.SimpleObserver;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.zhpan.idea.utils.ToastUtils;

public class UserEditPresenter extends BasePresenter<IUserEditView> {
    /**
     * Profile caches, one per role family. getEditUserInfo fills only the one matching roleEnum,
     * and the setters change it in place so that saving sends the edited values.
     */
    public GetEditUserBody memberBody;
    GetEditDesignerBody designerBody;
    GetEditPersonBody personBody;
    /**
     * Set only by getEditUserInfo and read by every other public method; it stays null until then.
     */
    RoleEnum roleEnum;

    public UserEditPresenter(Activity activity) {
        super( activity );
    }

    public void getEditUserInfo() {
        // The role comes from the logged-in user's from value. gz, foreman and supervisor share
        // one endpoint and one body, so for any of them the response lands in personBody. A role
        // with no case here loads nothing, and saves and setters then do nothing for it either,
        // since none of the switches has a default.
        roleEnum = RoleEnum.getRoleByType( UserManger.getInstance().getLoginBody().getUser().getFrom() );
        switch (roleEnum) {
            case member:
                Http.getService().getEditUserInfo().
                        compose( Http.<GetEditUserBody>applyApp() ).
                        subscribe( getSubscriber( new OnSubscribeSuccess<GetEditUserBody>() {
                            @Override
                            public void onSuccess(GetEditUserBody body) {
                                // Stored before the view is told, so the body is already in place
                                // for any setter or save the view triggers from its callback.
                                memberBody = body;

                                mView.onSuccess(memberBody);

                            }
                        } ) );
                break;
            case designer:
                Http.getService().getEditUserDesignerInfo().
                        compose( Http.<GetEditDesignerBody>applyApp() ).
                        subscribe( getSubscriber( new OnSubscribeSuccess<GetEditDesignerBody>() {
                            @Override
                            public void onSuccess(GetEditDesignerBody body) {
                                designerBody = body;
                                mView.onSuccessDesigner(designerBody);
                            }
                        } ) );
                break;
            case gz:
            case foreman:
            case supervisor:
                Http.getService().getEditUserGzInfo().
                        compose( Http.<GetEditPersonBody>applyApp() ).
                        subscribe( getSubscriber( new OnSubscribeSuccess<GetEditPersonBody>() {
                            @Override
                            public void onSuccess(GetEditPersonBody body) {
                                personBody = body;

                                mView.onSuccessPerson(personBody);
                            }
                        } ) );
                break;
        }
    }

    /**
     * Dispatches on the role resolved by getEditUserInfo; each save returns quietly if its body
     * was never loaded.
     */
    public void saveUserInfo() {
        switch (roleEnum) {
            case member:
                saveMemberInfo();
                break;
            case gz:
            case foreman:
            case supervisor:
                savePersonInfo();
                break;
            case designer:
                saveDesignerInfo();
                break;
        }
    }

    /**
     * Checks the required worker fields in a fixed order: contact name, city and area, experience,
     * intro, then slogan. It stops at the first empty one, so at most one toast shows per attempt.
     * TextUtils.isEmpty treats null like an empty string. Province is copied but not checked.
     */
    private void savePersonInfo() {
        if (personBody == null)
            return;
        if (TextUtils.isEmpty( personBody.getPerson().getContact() )) {
            ToastUtil.showToast( "请输入名字" );
            return;
        }
        if (TextUtils.isEmpty( personBody.getPerson().getCity_id() ) ||
                TextUtils.isEmpty(personBody.getPerson().getArea_id())) {
            ToastUtil.showToast( "请选择地区" );
            return;
        }

        if (TextUtils.isEmpty( personBody.getPerson().getExperience() )) {
            ToastUtil.showToast( "请输入工龄" );
            return;
        }

        if (TextUtils.isEmpty( personBody.getPerson().getIntro() )) {
            ToastUtil.showToast( "请输入简介" );
            return;
        }

        if (TextUtils.isEmpty( personBody.getPerson().getSlogan() )) {
            ToastUtil.showToast( "请输入服务口号" );
            return;
        }


        // Fields are renamed on the way out: contact becomes name and experience becomes work.
        // from is taken from the body's user part, not its person part.
        final PostModifiedPersonBean bean = new PostModifiedPersonBean();
        bean.setFace( personBody.getPerson().getFace() );
        bean.setWx_nickname( personBody.getPerson().getWx_nickname() );
        bean.setName( personBody.getPerson().getContact() );
        bean.setProvince_id( personBody.getPerson().getProvince_id() );
        bean.setCity_id( personBody.getPerson().getCity_id() );
        bean.setArea_id( personBody.getPerson().getArea_id() );
        bean.setWork( personBody.getPerson().getExperience() );
        bean.setIntro( personBody.getPerson().getIntro() );
        bean.setSlogan( personBody.getPerson().getSlogan() );
        bean.setFrom( personBody.getUser().getFrom() );
        // The stored face value goes to the image upload first, and the string it emits replaces
        // face in the bean. The profile is posted only from that success callback, so the two
        // requests run in sequence.
        PostImageUtils.
                postImage( bean.getFace(), PostImageBean.PostImageType.face ).
                subscribe( getSubscriber( new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String o) {
                        bean.setFace( o );
                        Http.getService().postPersonModified( bean ).
                                compose( Http.<Object>applyApp() ).subscribe( getSubscriber( new OnSubscribeSuccess<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                mView.onModifiedSuccess();
                            }
                        } ) );
                    }
                } ) );

    }

    /**
     * Designer checks run in order: name, city and area, experience (attr_value_id, filled by
     * setExpericence), about, then slogan. QQ, mail and school may be empty.
     */
    private void saveDesignerInfo() {
        if (designerBody == null)
            return;
        if (TextUtils.isEmpty( designerBody.getUser().getName() )) {
            ToastUtil.showToast( "请输入名字" );
            return;
        }
        if (TextUtils.isEmpty( designerBody.getUser().getCity_id() ) ||
                TextUtils.isEmpty(designerBody.getUser().getArea_id())) {
            ToastUtil.showToast( "请选择所在城市区域" );
            return;
        }

        if (TextUtils.isEmpty( designerBody.getUser().getAttr_value_id() )) {
            ToastUtil.showToast( "请选择经验年限" );
            return;
        }

        if (TextUtils.isEmpty( designerBody.getUser().getAbout() )) {
            ToastUtil.showToast( "请输入简介" );
            return;
        }

        if (TextUtils.isEmpty( designerBody.getUser().getSlogan() )) {
            ToastUtil.showToast( "请输入设计理念" );
            return;
        }
        // about is sent as intro and attr_value_id as attr; unlike the worker bean, no from or
        // province id is set.
        final PostModifiedDesignerBean bean = new PostModifiedDesignerBean();
        bean.setFace( designerBody.getUser().getFace() );
        bean.setWx_nickname( designerBody.getUser().getWx_nickname() );
        bean.setName( designerBody.getUser().getName() );
        bean.setCity_id( designerBody.getUser().getCity_id() );
        bean.setArea_id( designerBody.getUser().getArea_id() );
        bean.setQq( designerBody.getUser().getQq() );
        bean.setMail( designerBody.getUser().getMail() );
        bean.setAttr( designerBody.getUser().getAttr_value_id() );
        bean.setIntro( designerBody.getUser().getAbout() );
        bean.setSchool( designerBody.getUser().getSchool() );
        bean.setSlogan( designerBody.getUser().getSlogan() );
        // Same upload-then-post chain as the worker save; the upload gets the body's face, the
        // value just copied into the bean.
        PostImageUtils.
                postImage( designerBody.getUser().getFace(), PostImageBean.PostImageType.face ).
                subscribe( getSubscriber( new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String o) {
                        bean.setFace( o );
                        Http.getService().postDesignerModified( bean ).
                                compose( Http.<Object>applyApp() ).subscribe( getSubscriber( new OnSubscribeSuccess<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                mView.onModifiedSuccess();
                            }
                        } ) );
                    }
                } ) );

    }

    /**
     * Members have no required fields: any loaded body is sent as it stands, empty values
     * included.
     */
    private void saveMemberInfo() {
        if (memberBody == null)
            return;
        final PostModifiedUserBean bean = new PostModifiedUserBean();
        bean.setFace( memberBody.getUser().getFace() );
        bean.setWx_nickname( memberBody.getUser().getWx_nickname() );
        bean.setRealname( memberBody.getUser().getRealname() );
        // province_id and area_id are public fields on both sides and are copied directly;
        // setCityId writes the same user fields.
        bean.province_id = memberBody.getUser().getProvince_id();
        bean.setCity_id( memberBody.getUser().getCity_id() );
        bean.area_id = memberBody.getUser().area_id;
        bean.setHome_id( memberBody.getUser().getHome_id() );
        bean.setHome_name( memberBody.getUser().getHome_name() );
        bean.setAddr( memberBody.getUser().getAddr() );
        // Uploads the face, then posts through postUserModified in the same sequence as the other
        // roles.
        PostImageUtils.
                postImage( memberBody.getUser().getFace(), PostImageBean.PostImageType.face ).
                subscribe( getSubscriber( new OnSubscribeSuccess<String>() {
                    @Override
                    public void onSuccess(String o) {
                        bean.setFace( o );
                        Http.getService().postUserModified( bean ).
                                compose( Http.<Object>applyApp() ).subscribe( getSubscriber( new OnSubscribeSuccess<Object>() {
                            @Override
                            public void onSuccess(Object o) {
                                mView.onModifiedSuccess();
                            }
                        } ) );
                    }
                } ) );
    }

    /**
     * A null or empty key is ignored without a request. Results go through SimpleObserver rather
     * than getSubscriber, and each response is handed straight to onKeyWorkUpdate; no cached body
     * is touched.
     */
    public void getKeySearch(String key) {
        if (TextUtils.isEmpty( key ))
            return;
        Http.getService().getKeyWorkList( key ).compose( Http.<GetKeyWorkBody>applyApp() ).
                subscribe( new SimpleObserver<GetKeyWorkBody>() {
                    @Override
                    public void onSuccess(GetKeyWorkBody body) {
                        mView.onKeyWorkUpdate( body );
                    }
                } );
    }

    /**
     * 头像url修改
     * @param face
     */
    public void setFaceUrl(String face) {
        // Stores the face value that the next save uploads. Only the member branch checks for a
        // missing body; the designer and worker branches need the load to have finished.
        switch (roleEnum){
            case member:
                if(memberBody!=null)
                    memberBody.getUser().setFace( face );
                break;
            case designer:
                designerBody.getUser().setFace( face );
                break;
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setFace( face );
                break;
        }
    }

    /**
     * 家庭信息修改
     * @param homeId
     * @param homeName
     */
    public void setHomeInfo(String homeId, String homeName) {
        // Home details exist only for members; every other role leaves the call without effect.
        switch (roleEnum){
            case member:
                if(memberBody==null)
                    break;
                memberBody.getUser().setHome_id( homeId );
                memberBody.getUser().setHome_name( homeName );
                break;
            case designer:
                break;
            case gz:
            case foreman:
            case supervisor:
                break;
        }
    }

    /**
     * 昵称
     * @param nickName
     */
    public void setNickName(String nickName) {
        // This member branch is the only setter branch that tells the user when the profile has
        // not loaded yet; the other member setters skip a missing body silently.
        switch (roleEnum){
            case member:
                if(memberBody != null){
                    memberBody.getUser().setWx_nickname( nickName );
                }else {
                    ToastUtils.show("获取信息失败,请稍后重试");
                }
                break;
            case designer:
                designerBody.getUser().setWx_nickname( nickName );
                break;
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setWx_nickname( nickName );
                break;
        }
    }

    /**
     * 设置真实名字
     * @param realName
     */
    public void setRealName(String realName) {
        // The same name lands in a different field per role: realname for members, name for
        // designers and contact for workers. Each is the field its save reads, and for designers
        // and workers the field it validates.
        switch (roleEnum){
            case member:
                if(memberBody!=null)
                    memberBody.getUser().setRealname( realName );
                break;
            case designer:
                designerBody.getUser().setName( realName );
                break;
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setContact( realName );
                break;
        }
    }

    /**
     * 设置地址
     * @param addr
     */
    public void setAddr(String addr) {
        // Only members carry an address; other roles ignore it.
        switch (roleEnum){
            case member:
                if(memberBody!=null)
                    memberBody.getUser().setAddr( addr );
                break;
        }
    }

    /**
     * 设置城市地区
     * @param city
     */
    public void setCityId(IPickInfo province,IPickInfo city,IPickInfo area) {
        // Each IPickInfo supplies an id via getKuangId and display text via getKuangValue. The ids
        // are what the saves send and validate; the names are not copied into any request bean.
        // For example, a worker picking a city and area fills city_id and area_id, both of which
        // savePersonInfo requires.
        switch (roleEnum){
            case member:
                if(memberBody==null)
                    break;
                memberBody.getUser().setCity_id( city.getKuangId() );
                memberBody.getUser().setCity_name( city.getKuangValue() );
                memberBody.getUser().setProvince_id( province.getKuangId() );
                memberBody.getUser().setProvince_name( province.getKuangValue() );
                memberBody.getUser().area_id = area.getKuangId();
                memberBody.getUser().area_name = area.getKuangValue();

                break;
            case designer:
                designerBody.getUser().setCity_id( city.getKuangId() );
                designerBody.getUser().setCity_name( city.getKuangValue() );
                designerBody.getUser().setProvince_id( province.getKuangId() );
                designerBody.getUser().setProvince_name( province.getKuangValue() );
                designerBody.getUser().setArea_id( area.getKuangId() );
                designerBody.getUser().setArea_name( area.getKuangValue() );
                break;
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setCity_id( city.getKuangId() );
                personBody.getPerson().setCity_name( city.getKuangValue() );
                personBody.getPerson().setProvince_id( province.getKuangId() );
                personBody.getPerson().setProvince_name( province.getKuangValue() );
                personBody.getPerson().setArea_id( area.getKuangId() );
                personBody.getPerson().setArea_name( area.getKuangValue() );
                break;
        }
    }

    /**
     * 经验年限
     * @param info
     */
    public void setExpericence(IPickInfo info){
        // Designer-only: the picked id becomes attr_value_id, which saveDesignerInfo requires and
        // sends as attr, and its text becomes title.
        switch (roleEnum){
            case designer:
                designerBody.getUser().setAttr_value_id( info.getKuangId() );
                designerBody.getUser().setTitle( info.getKuangValue() );
                break;
        }
    }

    /**
     * 设置QQ信息
     * @param qq
     */
    public void setQQ(String qq) {
        // QQ, mail and school are designer-only fields; they are sent on save but never validated.
        switch (roleEnum){
            case designer:
                designerBody.getUser().setQq( qq );
                break;
        }
    }

    /**
     * 设置邮箱
     * @param mail
     */
    public void setEmail(String mail) {
        switch (roleEnum){
            case designer:
                designerBody.getUser().setMail( mail );
                break;
        }
    }

    /**
     * 设置服务口号
     * @param slogan
     */
    public void setSlogan(String slogan) {
        // Slogan applies to designers and workers, and both of their saves require it; members
        // ignore it.
        switch (roleEnum){
            case designer:
                designerBody.getUser().setSlogan( slogan );
                break;
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setSlogan( slogan );
                break;
        }
    }

    /**
     * 设置毕业学校
     * @param school
     */
    public void setSchool(String school) {
        switch (roleEnum){
            case designer:
                designerBody.getUser().setSchool( school );
                break;
        }
    }

    /**
     * 设置简介
     * @param intro
     */

    public void setIntro(String intro) {
        // Designers keep the intro in about, workers in intro; both saves require it.
        switch (roleEnum){
            case designer:
                designerBody.getUser().setAbout( intro );
                break;
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setIntro( intro );
                break;
        }
    }


    /**
     * 设置工龄
     * @param workYear
     */
    public void setWorkYear(String workYear) {
        // Work years exist only for gz, foreman and supervisor. The value is stored as experience
        // and sent as work.
        switch (roleEnum){
            case gz:
            case foreman:
            case supervisor:
                personBody.getPerson().setExperience( workYear );
                break;
        }
    }
}
