/*
 * Drives an article editor screen: it checks the title, rich-text body and category, then posts
 * either a new article or an edit of an existing one, and it also loads edit data and topic pages
 * for the view. The articleId field decides the mode. While it is null or empty, send creates an
 * article; otherwise send edits that id and getEditArticleInfo loads it, so setArticleId must run
 * before those calls. Every request goes through Http.applyApp and getSubscriber, and results
 * return through IRichTextView callbacks on mView.
 */
package com.dravetia.kuangyuanapp.presenter.richtext;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.EditText;

import com.dravetia.kuangyuanapp.PView.richtext.IRichTextView;
import com.dravetia.kuangyuanapp.base.BasePresenter;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccess;
import com.dravetia.kuangyuanapp.base.OnSubscribeSuccessOrFail;
import com.dravetia.kuangyuanapp.event.RefreshUserDynamicEvent;
import com.dravetia.kuangyuanapp.http.Http;
import com.dravetia.kuangyuanapp.http.request.PostArticleBean;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.response.GetEditArticleBody;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;
import com.dravetia.kuangyuanapp.utils.rx.ErrorThrowable;
import com.dravetia.kuangyuanapp.utils.toast.ToastUtil;
import com.dravetia.kuangyuanapp.widget.richtext.RichEditor;

import org.greenrobot.eventbus.EventBus;

public class RichTextPresenter extends BasePresenter<IRichTextView> {

    /**
     * Id of the article being edited, read by send and getEditArticleInfo; null or empty means a
     * new article.
     */
    String articleId;

    public RichTextPresenter(Activity activity) {
        super(activity);
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * Checks run in the order title, body HTML, category; the first empty one shows its toast and
     * nothing is sent. topicName is not checked and goes into the bean as given.
     */
    public void send(EditText editText, RichEditor editor, String catId, String topicName) {
        if (TextUtils.isEmpty(editText.getText().toString())){
            ToastUtil.showToast("请输入标题！");
            return;
        }
        if (TextUtils.isEmpty(editor.getHtml())){
            ToastUtil.showToast("内容不能为空！");
            return;
        }
        if (TextUtils.isEmpty(catId)){
            ToastUtil.showToast("请选择分类");
            return;
        }
        PostArticleBean bean = new PostArticleBean();
        bean.setCat_id(catId);
        bean.setContent(editor.getHtml());
        bean.setTitle(editText.getText().toString());
        bean.setTopic_name(topicName);
        // This unbraced if covers the whole create chain below, so the else pairs with it: an
        // empty articleId creates, and any other value edits with the id copied into the bean.
        if (TextUtils.isEmpty(articleId))
        Http.getService().postCreateArticle(bean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        mView.onSendSuccess();
                    }
                }));
        else {
            bean.setId(articleId);
            Http.getService().postEditArticle(bean)
                    .compose(Http.applyApp())
                    .subscribe(getSubscriber(new OnSubscribeSuccess<Object>() {
                        @Override
                        public void onSuccess(Object o) {
                            // Only the edit path posts RefreshUserDynamicEvent, and it does so
                            // before telling the view the send succeeded.
                            EventBus.getDefault().post(new RefreshUserDynamicEvent());
                            mView.onSendSuccess();
                        }
                    }));
        }
    }

    public void getEditArticleInfo() {
        Http.getService().getEditArticleInfo(articleId)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccess<GetEditArticleBody>() {
                    @Override
                    public void onSuccess(GetEditArticleBody retData) {
                        mView.onGetEditSuccess(retData);
                    }
                }));
    }

    /**
     * Builds a request with only the page set and reports to onGetTopicSuccess; the TopicBean
     * overload below hits the same endpoint but reports to onGetDialogTopicSuccess.
     */
    public void getTopic(Integer page) {
        TopicBean topicBean = new TopicBean();
        topicBean.page = page;
        Http.getService().getTopic(topicBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicResponse>() {
                    @Override
                    public void onSuccess(TopicResponse retData) {
                        mView.onGetTopicSuccess(retData);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

    public void getTopic(TopicBean topicBean) {
        Http.getService().getTopic(topicBean)
                .compose(Http.applyApp())
                .subscribe(getSubscriber(new OnSubscribeSuccessOrFail<TopicResponse>() {
                    @Override
                    public void onSuccess(TopicResponse retData) {
                        mView.onGetDialogTopicSuccess(retData);
                    }

                    @Override
                    public void onError(ErrorThrowable throwable) {

                    }
                }));
    }

}
