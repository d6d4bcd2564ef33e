/*
 * Declares the app's backend HTTP API as a Retrofit service interface. Retrofit generates the
 * implementation at runtime, and each abstract method becomes one request. The path comes from the
 * method's @GET or @POST annotation, URL parameters come from @Query and @QueryMap arguments, and
 * the body comes from an @Body object or, for the two multipart uploads, from @PartMap parts.
 * Almost every method returns an RxJava Observable of a StandardBody envelope typed by its
 * payload, so nothing is sent until the Observable is subscribed, and each subscription sends its
 * own request. The interface keeps no state and fixes no call order. Many endpoints are declared
 * more than once with different parameters or result types, and many request and response classes
 * are shared by several endpoints, so changing one class changes every call that uses it.
 */
package com.dravetia.kuangyuanapp.http;

import com.dravetia.kuangyuanapp.bean.Banner;
import com.dravetia.kuangyuanapp.http.base.BaseRequestBean;
import com.dravetia.kuangyuanapp.http.base.StandardBody;
import com.dravetia.kuangyuanapp.http.postimg.PostImageBody;
import com.dravetia.kuangyuanapp.http.request.ApmsBean;
import com.dravetia.kuangyuanapp.http.request.AppyFxCashBean;
import com.dravetia.kuangyuanapp.http.request.BindWechatBean;
import com.dravetia.kuangyuanapp.http.request.CategoryDetailListBean;
import com.dravetia.kuangyuanapp.http.request.CategorySettingListBean;
import com.dravetia.kuangyuanapp.http.request.CouponReceiveBean;
import com.dravetia.kuangyuanapp.http.request.FhInfoBean;
import com.dravetia.kuangyuanapp.http.request.FxBankCardBean;
import com.dravetia.kuangyuanapp.http.request.FxBankCardListBean;
import com.dravetia.kuangyuanapp.http.request.FxBecomeRequest;
import com.dravetia.kuangyuanapp.http.request.FxGoodRequestBean;
import com.dravetia.kuangyuanapp.http.request.FxIntroduceBean;
import com.dravetia.kuangyuanapp.http.request.FxOrderBean;
import com.dravetia.kuangyuanapp.http.request.FxOrderRequestBean;
import com.dravetia.kuangyuanapp.http.request.FxPosetBean;
import com.dravetia.kuangyuanapp.http.request.FxSellerInfoBean;
import com.dravetia.kuangyuanapp.http.request.FxSellerOrderBean;
import com.dravetia.kuangyuanapp.http.request.FxSellerPromoteBean;
import com.dravetia.kuangyuanapp.http.request.FxSellerUsersBean;
import com.dravetia.kuangyuanapp.http.request.FxTixianBean;
import com.dravetia.kuangyuanapp.http.request.FxTixianResultBean;
import com.dravetia.kuangyuanapp.http.request.GetDhxBean;
import com.dravetia.kuangyuanapp.http.request.GetEBean;
import com.dravetia.kuangyuanapp.http.request.GetSearchRecordBody;
import com.dravetia.kuangyuanapp.http.request.GetpPayQuanBean;
import com.dravetia.kuangyuanapp.http.request.HcCardListRequest;
import com.dravetia.kuangyuanapp.http.request.HcCardTypeRequest;
import com.dravetia.kuangyuanapp.http.request.HcCheckRequest;
import com.dravetia.kuangyuanapp.http.request.JiFenGoodsBrowseBean;
import com.dravetia.kuangyuanapp.http.request.JiFenShopBeanBean;
import com.dravetia.kuangyuanapp.http.request.MulPostOrderCommentBean;
import com.dravetia.kuangyuanapp.http.request.PftDatesRequest;
import com.dravetia.kuangyuanapp.http.request.PftOrderRequest;
import com.dravetia.kuangyuanapp.http.request.PostAddAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostAddPageInvertRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostAddPageViewRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostArticleBean;
import com.dravetia.kuangyuanapp.http.request.PostArticleCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostAskAdoptBean;
import com.dravetia.kuangyuanapp.http.request.PostAskDetailReplayBean;
import com.dravetia.kuangyuanapp.http.request.PostCallBean;
import com.dravetia.kuangyuanapp.http.request.PostCarDelBean;
import com.dravetia.kuangyuanapp.http.request.PostCarGoodNumBean;
import com.dravetia.kuangyuanapp.http.request.PostCollectBean;
import com.dravetia.kuangyuanapp.http.request.PostCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostCommentReplayBean;
import com.dravetia.kuangyuanapp.http.request.PostCreateAskBean;
import com.dravetia.kuangyuanapp.http.request.PostCreateDiaryBean;
import com.dravetia.kuangyuanapp.http.request.PostCreateDiaryDetailBean;
import com.dravetia.kuangyuanapp.http.request.PostCreateVideoBean;
import com.dravetia.kuangyuanapp.http.request.PostDeleteAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostDeleteItemBean;
import com.dravetia.kuangyuanapp.http.request.PostDeleteOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostDiaryDetailReplyBean;
import com.dravetia.kuangyuanapp.http.request.PostEditOrderMsgBean;
import com.dravetia.kuangyuanapp.http.request.PostGoodsRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostHexiaoBean;
import com.dravetia.kuangyuanapp.http.request.PostHomeBean;
import com.dravetia.kuangyuanapp.http.request.PostLikesBean;
import com.dravetia.kuangyuanapp.http.request.PostLogin;
import com.dravetia.kuangyuanapp.http.request.PostLoginBean;
import com.dravetia.kuangyuanapp.http.request.PostLoginByCodeBean;
import com.dravetia.kuangyuanapp.http.request.PostLoginCodeBean;
import com.dravetia.kuangyuanapp.http.request.PostLotteryBean;
import com.dravetia.kuangyuanapp.http.request.PostModifiedAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostNotification;
import com.dravetia.kuangyuanapp.http.request.PostOrderAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostOrderCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostOrderDetailBean;
import com.dravetia.kuangyuanapp.http.request.PostPayChannelListBean;
import com.dravetia.kuangyuanapp.http.request.PostRelationGoodsBean;
import com.dravetia.kuangyuanapp.http.request.PostResellerOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostResellerPromoteBean;
import com.dravetia.kuangyuanapp.http.request.PostResellerUsersBean;
import com.dravetia.kuangyuanapp.http.request.PostSearchBean;
import com.dravetia.kuangyuanapp.http.request.PostSearchGoodBean;
import com.dravetia.kuangyuanapp.http.request.PostSearchRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostServiceListBean;
import com.dravetia.kuangyuanapp.http.request.PostShopSubmitOrderBean;
import com.dravetia.kuangyuanapp.http.request.PostShopTenderBean;
import com.dravetia.kuangyuanapp.http.request.PostStoreDetailRecordBean;
import com.dravetia.kuangyuanapp.http.request.PostSubmitRoleBean;
import com.dravetia.kuangyuanapp.http.request.PostSureChangeAddressBean;
import com.dravetia.kuangyuanapp.http.request.PostTokenBean;
import com.dravetia.kuangyuanapp.http.request.PostVideoDetailCommentBean;
import com.dravetia.kuangyuanapp.http.request.PostWorkSiteAcceptBean;
import com.dravetia.kuangyuanapp.http.request.PostWorkSiteDetailCollectionBean;
import com.dravetia.kuangyuanapp.http.request.PostYuYueCaseBean;
import com.dravetia.kuangyuanapp.http.request.PostYuYueDesignerBean;
import com.dravetia.kuangyuanapp.http.request.PostYuYueHouseBean;
import com.dravetia.kuangyuanapp.http.request.PostZanBean;
import com.dravetia.kuangyuanapp.http.request.ScheduleAfterSalesParam;
import com.dravetia.kuangyuanapp.http.request.SubFhInfoBean;
import com.dravetia.kuangyuanapp.http.request.TouristRequest;
import com.dravetia.kuangyuanapp.http.request.knqRequest;
import com.dravetia.kuangyuanapp.http.request2.AlreadyFapiaoListRequest;
import com.dravetia.kuangyuanapp.http.request2.BannerRequest;
import com.dravetia.kuangyuanapp.http.request2.BaojiaBean;
import com.dravetia.kuangyuanapp.http.request2.BaoxiuListRequest;
import com.dravetia.kuangyuanapp.http.request2.BaoxiuRequest;
import com.dravetia.kuangyuanapp.http.request2.BindKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.CashtBean;
import com.dravetia.kuangyuanapp.http.request2.ChangeMessageBean;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.ChangePipeListRequest;
import com.dravetia.kuangyuanapp.http.request2.CheckHebingRequest;
import com.dravetia.kuangyuanapp.http.request2.MultiIdRequest;
import com.dravetia.kuangyuanapp.http.request2.ConcernBean;
import com.dravetia.kuangyuanapp.http.request2.ConcernTopicBean;
import com.dravetia.kuangyuanapp.http.request2.CreateLuckBagBean;
import com.dravetia.kuangyuanapp.http.request2.DiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GetCarPriceRequest;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountDialogRequest;
import com.dravetia.kuangyuanapp.http.request2.GetDiscountUseRequest;
import com.dravetia.kuangyuanapp.http.request2.GetGoodCateListRequest;
import com.dravetia.kuangyuanapp.http.request2.GetGoodCateRequest;
import com.dravetia.kuangyuanapp.http.request2.GetQanProductListRequest;
import com.dravetia.kuangyuanapp.http.request2.GetRequest;
import com.dravetia.kuangyuanapp.http.request2.GetShopRequest;
import com.dravetia.kuangyuanapp.http.request2.GetUseableDiscountRequest;
import com.dravetia.kuangyuanapp.http.request2.GongqiBean;
import com.dravetia.kuangyuanapp.http.request2.GongshanApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.GongshanListRequest;
import com.dravetia.kuangyuanapp.http.request2.KaipiaoApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.KaipiaoListRequest;
import com.dravetia.kuangyuanapp.http.request2.MultipyPostTuiBean;
import com.dravetia.kuangyuanapp.http.request2.NormalKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.OrderWuliuBean;
import com.dravetia.kuangyuanapp.http.request2.PopUpBean;
import com.dravetia.kuangyuanapp.http.request2.PostAcceptTaskBean;
import com.dravetia.kuangyuanapp.http.request2.PostActivityBean;
import com.dravetia.kuangyuanapp.http.request2.PostAddEditCaseBean;
import com.dravetia.kuangyuanapp.http.request2.PostAdoptBean;
import com.dravetia.kuangyuanapp.http.request2.PostAdoptDesignerBean;
import com.dravetia.kuangyuanapp.http.request2.PostAuditStatusBean;
import com.dravetia.kuangyuanapp.http.request2.PostAuthTuiBean;
import com.dravetia.kuangyuanapp.http.request2.PostBaojiaBean;
import com.dravetia.kuangyuanapp.http.request2.PostBranchRequest;
import com.dravetia.kuangyuanapp.http.request2.PostBudgetAddEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostCallInfoBean;
import com.dravetia.kuangyuanapp.http.request2.PostChangePwdBean;
import com.dravetia.kuangyuanapp.http.request2.PostChargeBean;
import com.dravetia.kuangyuanapp.http.request2.PostCheckUserBean;
import com.dravetia.kuangyuanapp.http.request2.PostChooseWorkBean;
import com.dravetia.kuangyuanapp.http.request2.PostCommentDesignerBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyAuthBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyCaseDelBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyCaseEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyHonorBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyLicenseBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyWorkerAddBean;
import com.dravetia.kuangyuanapp.http.request2.PostCompanyWorkerDeleteBean;
import com.dravetia.kuangyuanapp.http.request2.PostComplaintAddBean;
import com.dravetia.kuangyuanapp.http.request2.PostContractAddEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostCreateTaskBean;
import com.dravetia.kuangyuanapp.http.request2.PostCustomerInfoBean;
import com.dravetia.kuangyuanapp.http.request2.PostDataStoreBean;
import com.dravetia.kuangyuanapp.http.request2.PostDeleteCaseBean;
import com.dravetia.kuangyuanapp.http.request2.PostDeleteDrawBean;
import com.dravetia.kuangyuanapp.http.request2.PostDepositAddEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostDesignLinkBean;
import com.dravetia.kuangyuanapp.http.request2.PostDeviceIdBean;
import com.dravetia.kuangyuanapp.http.request2.PostDrawPicAddEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostFaceAuthBean;
import com.dravetia.kuangyuanapp.http.request2.PostGiftOrderBean;
import com.dravetia.kuangyuanapp.http.request2.PostGiftPayBean;
import com.dravetia.kuangyuanapp.http.request2.PostGoodsAdvBean;
import com.dravetia.kuangyuanapp.http.request2.PostKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.PostLivePushBean;
import com.dravetia.kuangyuanapp.http.request2.PostMeasureBean;
import com.dravetia.kuangyuanapp.http.request2.PostMobileInfoBean;
import com.dravetia.kuangyuanapp.http.request2.PostModifiedDesignerBean;
import com.dravetia.kuangyuanapp.http.request2.PostModifiedPersonBean;
import com.dravetia.kuangyuanapp.http.request2.PostModifiedUserBean;
import com.dravetia.kuangyuanapp.http.request2.PostMsgBean;
import com.dravetia.kuangyuanapp.http.request2.PostMyWorkSiteBgBean;
import com.dravetia.kuangyuanapp.http.request2.PostNewMobileBean;
import com.dravetia.kuangyuanapp.http.request2.PostNewPwdBean;
import com.dravetia.kuangyuanapp.http.request2.PostNewWorkSiteBean;
import com.dravetia.kuangyuanapp.http.request2.PostOriginalBean;
import com.dravetia.kuangyuanapp.http.request2.PostPointBean;
import com.dravetia.kuangyuanapp.http.request2.PostReadBean;
import com.dravetia.kuangyuanapp.http.request2.PostRefundRequest;
import com.dravetia.kuangyuanapp.http.request2.PostScoreOrderBean;
import com.dravetia.kuangyuanapp.http.request2.PostSettledBean;
import com.dravetia.kuangyuanapp.http.request2.PostShopCarDiscountBean;
import com.dravetia.kuangyuanapp.http.request2.PostShopEditBean;
import com.dravetia.kuangyuanapp.http.request2.PostTuiBean;
import com.dravetia.kuangyuanapp.http.request2.PostValidCodeBean;
import com.dravetia.kuangyuanapp.http.request2.PostWXLoginBindBean;
import com.dravetia.kuangyuanapp.http.request2.PostWorkFollowBean;
import com.dravetia.kuangyuanapp.http.request2.PostWorkSiteBaseInfoBean;
import com.dravetia.kuangyuanapp.http.request2.PostWorkSiteTimeBean;
import com.dravetia.kuangyuanapp.http.request2.ProductNumberBean;
import com.dravetia.kuangyuanapp.http.request2.PurchaseProduct;
import com.dravetia.kuangyuanapp.http.request2.PurchaseProductBean;
import com.dravetia.kuangyuanapp.http.request2.QuanCheckRequest;
import com.dravetia.kuangyuanapp.http.request2.QueryPurchaseProductBean;
import com.dravetia.kuangyuanapp.http.request2.ScoreListRequest;
import com.dravetia.kuangyuanapp.http.request2.StopTongqiApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.TongqiApplyRequest;
import com.dravetia.kuangyuanapp.http.request2.TongqiListRequest;
import com.dravetia.kuangyuanapp.http.request2.TopicBean;
import com.dravetia.kuangyuanapp.http.request2.TopicRequestBean;
import com.dravetia.kuangyuanapp.http.request2.TuangouRequest;
import com.dravetia.kuangyuanapp.http.request2.TuiOrderBean;
import com.dravetia.kuangyuanapp.http.request2.TuiWuliuOrderBean;
import com.dravetia.kuangyuanapp.http.request2.UnbindBindKnUserBean;
import com.dravetia.kuangyuanapp.http.request2.UpdateLiveInfoBean;
import com.dravetia.kuangyuanapp.http.request2.YuejieListRequest;
import com.dravetia.kuangyuanapp.http.response.AbilityManListResponse;
import com.dravetia.kuangyuanapp.http.response.AfterSalesScheduleInfo;
import com.dravetia.kuangyuanapp.http.response.AfterSalesTypes;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountListResponse;
import com.dravetia.kuangyuanapp.http.response.AllUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.BannerConfigResponse;
import com.dravetia.kuangyuanapp.http.response.BaojiaResponse;
import com.dravetia.kuangyuanapp.http.response.BranchListResponse;
import com.dravetia.kuangyuanapp.http.response.CanUseDiscountResponse;
import com.dravetia.kuangyuanapp.http.response.CheckHeBingResponse;
import com.dravetia.kuangyuanapp.http.response.ConcernDataResponse;
import com.dravetia.kuangyuanapp.http.response.ConcernListResponse;
import com.dravetia.kuangyuanapp.http.response.ConcernTopicListResponse;
import com.dravetia.kuangyuanapp.http.response.DiscountResponse;
import com.dravetia.kuangyuanapp.http.response.DynamicListResponse;
import com.dravetia.kuangyuanapp.http.response.FanListResponse;
import com.dravetia.kuangyuanapp.http.response.FiveCarTotalPriceBody;
import com.dravetia.kuangyuanapp.http.response.GetAdInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetAddressBody;
import com.dravetia.kuangyuanapp.http.response.GetAddressResponse;
import com.dravetia.kuangyuanapp.http.response.GetAlbumResponse;
import com.dravetia.kuangyuanapp.http.response.GetAskDean;
import com.dravetia.kuangyuanapp.http.response.GetAskDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetAskHeadBody;
import com.dravetia.kuangyuanapp.http.response.GetCaseDetail2Body;
import com.dravetia.kuangyuanapp.http.response.GetCaseDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetCaseIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCenterIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetCenterInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetCityBody;
import com.dravetia.kuangyuanapp.http.response.GetCityBody2;
import com.dravetia.kuangyuanapp.http.response.GetCommentOrderBody;
import com.dravetia.kuangyuanapp.http.response.GetCommunityBody;
import com.dravetia.kuangyuanapp.http.response.GetCommunityHotBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCaseBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetCompanyDetailWorkBody;
import com.dravetia.kuangyuanapp.http.response.GetCountryBody;
import com.dravetia.kuangyuanapp.http.response.GetCouponShareBody;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCaseBody;
import com.dravetia.kuangyuanapp.http.response.GetDesignerDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetDesignerIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetDesignerYuYueBody;
import com.dravetia.kuangyuanapp.http.response.GetDhxBody;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetDiaryDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetDiaryListBody;
import com.dravetia.kuangyuanapp.http.response.GetDiaryMsgBody;
import com.dravetia.kuangyuanapp.http.response.GetDiscountDialogResponse;
import com.dravetia.kuangyuanapp.http.response.GetDiscountUseResponse;
import com.dravetia.kuangyuanapp.http.response.GetEFapiaoBody;
import com.dravetia.kuangyuanapp.http.response.GetEditArticleBody;
import com.dravetia.kuangyuanapp.http.response.GetEditAskBody;
import com.dravetia.kuangyuanapp.http.response.GetEditDesignerBody;
import com.dravetia.kuangyuanapp.http.response.GetEditDiaryBody;
import com.dravetia.kuangyuanapp.http.response.GetEditPersonBody;
import com.dravetia.kuangyuanapp.http.response.GetEditUserBody;
import com.dravetia.kuangyuanapp.http.response.GetEditVideoBody;
import com.dravetia.kuangyuanapp.http.response.GetFhInfoBody;
import com.dravetia.kuangyuanapp.http.response.GetForemanDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetFxArgumentResponse;
import com.dravetia.kuangyuanapp.http.response.GetFxCenterResponse;
import com.dravetia.kuangyuanapp.http.response.GetGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderIdBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordBody;
import com.dravetia.kuangyuanapp.http.response.GetGiftOrderRecordDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodCatBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodCommentListBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodDetailBodyOrder;
import com.dravetia.kuangyuanapp.http.response.BaseResponse;
import com.dravetia.kuangyuanapp.http.response.GetGoodRecordBody;
import com.dravetia.kuangyuanapp.http.response.GetGoodsDetailAdvBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideCatFirstBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetGuideListBody;
import com.dravetia.kuangyuanapp.http.response.GetHcCardResponse;
import com.dravetia.kuangyuanapp.http.response.GetHcCardTypeResponse;
import com.dravetia.kuangyuanapp.http.response.GetHcChargeResponse;
import com.dravetia.kuangyuanapp.http.response.GetHexiaoDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetHomeSideAdResponse;
import com.dravetia.kuangyuanapp.http.response.GetIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetKeyWorkBody;
import com.dravetia.kuangyuanapp.http.response.GetMyBankCardBody;
import com.dravetia.kuangyuanapp.http.response.GetMyHexiaoPageBody;
import com.dravetia.kuangyuanapp.http.response.GetMyHomeBody;
import com.dravetia.kuangyuanapp.http.response.GetMyIntroduceBody;
import com.dravetia.kuangyuanapp.http.response.GetMyMoneyScoreBody;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderBody;
import com.dravetia.kuangyuanapp.http.response.GetMyOrderPageBody;
import com.dravetia.kuangyuanapp.http.response.GetMyPosetBody;
import com.dravetia.kuangyuanapp.http.response.GetMyTeamBody;
import com.dravetia.kuangyuanapp.http.response.GetMyTixianBody;
import com.dravetia.kuangyuanapp.http.response.GetMyWalletBody;
import com.dravetia.kuangyuanapp.http.response.GetNewManGoodResponse;
import com.dravetia.kuangyuanapp.http.response.GetNewMenuDataBody;
import com.dravetia.kuangyuanapp.http.response.GetNewRecommendBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetOrderTitleBody;
import com.dravetia.kuangyuanapp.http.response.GetPayQuanBody;
import com.dravetia.kuangyuanapp.http.response.GetPftDatesResponse;
import com.dravetia.kuangyuanapp.http.response.GetPostGiftBody;
import com.dravetia.kuangyuanapp.http.response.GetProvinceBody;
import com.dravetia.kuangyuanapp.http.response.GetRecommendBody;
import com.dravetia.kuangyuanapp.http.response.GetRegisterBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchCaseListBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchHouseStyleBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchMyHomeBody;
import com.dravetia.kuangyuanapp.http.response.GetSearchShopResultBody;
import com.dravetia.kuangyuanapp.http.response.GetShareImgResponse;
import com.dravetia.kuangyuanapp.http.response.GetShopCarDiscountBody;
import com.dravetia.kuangyuanapp.http.response.GetShopHotShopBody;
import com.dravetia.kuangyuanapp.http.response.GetShopHotStoreBody;
import com.dravetia.kuangyuanapp.http.response.GetShopIndexBody;
import com.dravetia.kuangyuanapp.http.response.GetShopKeyBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailGoodBody;
import com.dravetia.kuangyuanapp.http.response.GetStoreDetailResponse;
import com.dravetia.kuangyuanapp.http.response.GetTixianResultBody;
import com.dravetia.kuangyuanapp.http.response.GetTodayHotBody;
import com.dravetia.kuangyuanapp.http.response.GetTouristResponse;
import com.dravetia.kuangyuanapp.http.response.GetTrolleyPriceBody;
import com.dravetia.kuangyuanapp.http.response.GetUserAskBody;
import com.dravetia.kuangyuanapp.http.response.GetUserDiaryBody;
import com.dravetia.kuangyuanapp.http.response.GetUserDynamicBody;
import com.dravetia.kuangyuanapp.http.response.GetUserHcCardResponse;
import com.dravetia.kuangyuanapp.http.response.GetUserVideoBody;
import com.dravetia.kuangyuanapp.http.response.GetVideoBody;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetVideoDetailCommentBody;
import com.dravetia.kuangyuanapp.http.response.GetVideoListBody;
import com.dravetia.kuangyuanapp.http.response.GetWebSiteThemeBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteCommentListBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteDetailDiaryListBody;
import com.dravetia.kuangyuanapp.http.response.GetWorkSiteForemanBody;
import com.dravetia.kuangyuanapp.http.response.GetYuYueCityBody;
import com.dravetia.kuangyuanapp.http.response.KnGoodCarBody;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleGoodsResponse;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleResponse;
import com.dravetia.kuangyuanapp.http.response.LastLimitSaleSpanResponse;
import com.dravetia.kuangyuanapp.http.response.LikeBody;
import com.dravetia.kuangyuanapp.http.response.LiveDetailBean;
import com.dravetia.kuangyuanapp.http.response.LiveGoodListDetail;
import com.dravetia.kuangyuanapp.http.response.LiveShowList;
import com.dravetia.kuangyuanapp.http.response.LiveShowListItem;
import com.dravetia.kuangyuanapp.http.response.LuckBagDetail;
import com.dravetia.kuangyuanapp.http.response.OrderProcessResponse;
import com.dravetia.kuangyuanapp.http.response.OrderWuliuResponse;
import com.dravetia.kuangyuanapp.http.response.PostAddCarBean;
import com.dravetia.kuangyuanapp.http.response.PostCarGoodNumBody;
import com.dravetia.kuangyuanapp.http.response.PostCheckDiaryBody;
import com.dravetia.kuangyuanapp.http.response.PostCreateDetailStageBody;
import com.dravetia.kuangyuanapp.http.response.PostCreateDiaryBody;
import com.dravetia.kuangyuanapp.http.response.PostLoginBody;
import com.dravetia.kuangyuanapp.http.response.PostQiZheGoodsBody;
import com.dravetia.kuangyuanapp.http.response.PostScoreSubmitOrderBody;
import com.dravetia.kuangyuanapp.http.response.PostSearchResultBody;
import com.dravetia.kuangyuanapp.http.response.PostShopSubmitOrderBody;
import com.dravetia.kuangyuanapp.http.response.PostShopTenderBody;
import com.dravetia.kuangyuanapp.http.response.PostTokenBody;
import com.dravetia.kuangyuanapp.http.response.PostWuZheGoodsBody;
import com.dravetia.kuangyuanapp.http.response.QuanProductResponse;
import com.dravetia.kuangyuanapp.http.response.QuanReceiverResponse;
import com.dravetia.kuangyuanapp.http.response.QueryPurchaseProductResponse;
import com.dravetia.kuangyuanapp.http.response.RanqiListResponse;
import com.dravetia.kuangyuanapp.http.response.RondomCouponListBody;
import com.dravetia.kuangyuanapp.http.response.RondomCouponReceiveBody;
import com.dravetia.kuangyuanapp.http.response.ShopInfoResponse;
import com.dravetia.kuangyuanapp.http.response.SubDetailResponse;
import com.dravetia.kuangyuanapp.http.response.TextData;
import com.dravetia.kuangyuanapp.http.response.TopicDetailResponse;
import com.dravetia.kuangyuanapp.http.response.TopicIconResponse;
import com.dravetia.kuangyuanapp.http.response.TopicResponse;
import com.dravetia.kuangyuanapp.http.response.TuiReasonResponse;
import com.dravetia.kuangyuanapp.http.response.TuiTypeResponse;
import com.dravetia.kuangyuanapp.http.response.VersionData;
import com.dravetia.kuangyuanapp.http.response.VideoCateData;
import com.dravetia.kuangyuanapp.http.response.WorkProjectResponse;
import com.dravetia.kuangyuanapp.http.response.WuliuCompany;
import com.dravetia.kuangyuanapp.http.response.ZanBean;
import com.dravetia.kuangyuanapp.http.response2.AlreadyKaipiaoListResponse;
import com.dravetia.kuangyuanapp.http.response2.BannerResponse;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuListResponse;
import com.dravetia.kuangyuanapp.http.response2.BaoxiuTypeResponse;
import com.dravetia.kuangyuanapp.http.response2.CancelReasonListBody;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeListResponse;
import com.dravetia.kuangyuanapp.http.response2.ChangePipeTypeResponse;
import com.dravetia.kuangyuanapp.http.response2.GetAddEditCaseBody;
import com.dravetia.kuangyuanapp.http.response2.GetAddFollowBody;
import com.dravetia.kuangyuanapp.http.response2.GetAdopterDesignerBody;
import com.dravetia.kuangyuanapp.http.response2.GetAgreementDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetAgreementListBody;
import com.dravetia.kuangyuanapp.http.response2.GetBaojiaDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetBudgetAddEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetBudgetBody;
import com.dravetia.kuangyuanapp.http.response2.GetCommunityIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyAuthBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyBannerBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyCaseImgBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyHonorBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyLicenseBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerAddBody;
import com.dravetia.kuangyuanapp.http.response2.GetCompanyWorkerBody;
import com.dravetia.kuangyuanapp.http.response2.GetComplaintDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetComplaintListBody;
import com.dravetia.kuangyuanapp.http.response2.GetConfigBody;
import com.dravetia.kuangyuanapp.http.response2.GetContractAddEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetContractListBody;
import com.dravetia.kuangyuanapp.http.response2.GetCreateTaskBody;
import com.dravetia.kuangyuanapp.http.response2.GetCustomerCommentBody;
import com.dravetia.kuangyuanapp.http.response2.GetCustomerDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoBody;
import com.dravetia.kuangyuanapp.http.response2.GetCustomerInfoEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetDepositAddEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetDepositFileBody;
import com.dravetia.kuangyuanapp.http.response2.GetDepositListBody;
import com.dravetia.kuangyuanapp.http.response2.GetDesignLinkBody;
import com.dravetia.kuangyuanapp.http.response2.GetDesignListBody;
import com.dravetia.kuangyuanapp.http.response2.GetDesignerCommentBody;
import com.dravetia.kuangyuanapp.http.response2.GetDesignerTaskBody;
import com.dravetia.kuangyuanapp.http.response2.GetDrawDetailListBody;
import com.dravetia.kuangyuanapp.http.response2.GetDrawListBody;
import com.dravetia.kuangyuanapp.http.response2.GetDrawPicAddEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetFollowListBody;
import com.dravetia.kuangyuanapp.http.response2.GetFollowStatusBody;
import com.dravetia.kuangyuanapp.http.response2.GetIndexLiveBody;
import com.dravetia.kuangyuanapp.http.response2.GetLauncherBody;
import com.dravetia.kuangyuanapp.http.response2.GetLauncherbodyv2;
import com.dravetia.kuangyuanapp.http.response2.GetLoginRuleBody;
import com.dravetia.kuangyuanapp.http.response2.GetLotteryBody;
import com.dravetia.kuangyuanapp.http.response2.GetMeasureEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetMeasureRecordBody;
import com.dravetia.kuangyuanapp.http.response2.GetMemberPriceBody;
import com.dravetia.kuangyuanapp.http.response2.GetMobileInfoBody;
import com.dravetia.kuangyuanapp.http.response2.GetMsgIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetMsgTypeListBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyBailBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyCaseListBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyContractBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyContractFileBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyCustomerBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteListBody;
import com.dravetia.kuangyuanapp.http.response2.GetMyWorkSiteMsgBody;
import com.dravetia.kuangyuanapp.http.response2.GetNormalknuserResult;
import com.dravetia.kuangyuanapp.http.response2.GetOrderAddressBody;
import com.dravetia.kuangyuanapp.http.response2.GetOriginalBody;
import com.dravetia.kuangyuanapp.http.response2.GetOriginalListBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanListBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanListDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayPlanTypeDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetPayQRCodeBody;
import com.dravetia.kuangyuanapp.http.response2.GetPersonListBody;
import com.dravetia.kuangyuanapp.http.response2.GetPopBody;
import com.dravetia.kuangyuanapp.http.response2.GetPriceDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetPriceListBody;
import com.dravetia.kuangyuanapp.http.response2.GetRecommendActivityBody;
import com.dravetia.kuangyuanapp.http.response2.GetResult;
import com.dravetia.kuangyuanapp.http.response2.GetScoreConfirmOrderBody;
import com.dravetia.kuangyuanapp.http.response2.GetScoreGoodDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderDetailBody;
import com.dravetia.kuangyuanapp.http.response2.GetScoreOrderTitleBody;
import com.dravetia.kuangyuanapp.http.response2.GetScoreShopIndexBody;
import com.dravetia.kuangyuanapp.http.response2.GetSettledBody;
import com.dravetia.kuangyuanapp.http.response2.GetShopEditBody;
import com.dravetia.kuangyuanapp.http.response2.GetSpecialknuserResult;
import com.dravetia.kuangyuanapp.http.response2.GetUserSigBody;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteMemberBody;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteOnlineBody;
import com.dravetia.kuangyuanapp.http.response2.GetWorkSiteTimeBody;
import com.dravetia.kuangyuanapp.http.response2.GetWorkerChooseBody;
import com.dravetia.kuangyuanapp.http.response2.GetknuserResult;
import com.dravetia.kuangyuanapp.http.response2.GetyytIndexResult;
import com.dravetia.kuangyuanapp.http.response2.GongshanListResponse;
import com.dravetia.kuangyuanapp.http.response2.GongshanTypeResponse;
import com.dravetia.kuangyuanapp.http.response2.JfStoreResponse;
import com.dravetia.kuangyuanapp.http.response2.KaipiaoListResponse;
import com.dravetia.kuangyuanapp.http.response2.MenuResponse;
import com.dravetia.kuangyuanapp.http.response2.PayChannelListBody;
import com.dravetia.kuangyuanapp.http.response2.PostAddEditCaseBody;
import com.dravetia.kuangyuanapp.http.response2.PostCaseModifyBody;
import com.dravetia.kuangyuanapp.http.response2.PostChargeBody;
import com.dravetia.kuangyuanapp.http.response2.PostCheckUserBody;
import com.dravetia.kuangyuanapp.http.response2.PostFaceAuthBody;
import com.dravetia.kuangyuanapp.http.response2.RegisterCouponBody;
import com.dravetia.kuangyuanapp.http.response2.ServiceBody;
import com.dravetia.kuangyuanapp.http.response2.ServiceCategoryBody;
import com.dravetia.kuangyuanapp.http.response2.ServiceDetailBody;
import com.dravetia.kuangyuanapp.http.response2.TongqiListResponse;
import com.dravetia.kuangyuanapp.http.response2.TongqiTypeResponse;
import com.dravetia.kuangyuanapp.http.response2.TuiMultiResponse;
import com.dravetia.kuangyuanapp.http.response2.YuejieListResponse;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiService {
    // 首页数据接口
    @POST("v3/index")
    Observable<StandardBody<GetIndexBody>> getIndex(@Body BaseRequestBean requestBean);

    // 分类页数据
    @POST("/v2/website/good_cate")
    Observable<StandardBody<List<GetIndexBody.GoodMenu>>> getGoodCate(@Body GetGoodCateRequest requestBean);

    // 分类列表接口
    @POST("/v2/website/superior_products_order")
    Observable<StandardBody<List<GetGoodDetailBody.GoodsBean>>> getGoodCateList(@Body GetGoodCateListRequest requestBean);

    // 分类列表接口
    @POST("v2/website/tuangou_cate")
    Observable<StandardBody<List<GetIndexBody.GoodMenu>>> getTuangouCate(@Body TuangouRequest requestBean);

    /**
     * The leading slash makes this path absolute. Retrofit resolves it against the host of the
     * base URL and drops any path segment the base URL carries, while the relative paths just
     * above and below keep that segment. With a base URL of host plus "/api/", for example,
     * getTuangouCate reaches "/api/v2/website/tuangou_cate" but this method reaches
     * "/v2/website/tuangou_adv". With a host-only base URL the two forms coincide. The payload is
     * the banner list itself, not a wrapper object.
     */
    @POST("/v2/website/tuangou_adv")
    Observable<StandardBody<List<Banner>>> getTuangouAdv(@Body TuangouRequest requestBean);

    /**
     * Uses the same request class and the same list element type as getGoodCateList; only the path
     * differs, and this one is relative rather than absolute. A field added to
     * GetGoodCateListRequest is also posted here. A change to GetGoodDetailBody.GoodsBean changes
     * how both lists are parsed.
     */
    @POST("v2/website/tuangou_products_order")
    Observable<StandardBody<List<GetGoodDetailBody.GoodsBean>>> getTuangouProduct(@Body GetGoodCateListRequest requestBean);

    // 推荐接口
    @POST("v2/index/goods")
    Observable<StandardBody<GetNewRecommendBody>> getNewRecommend(@Body TopicBean topicBean);

    // 推荐接口
    @POST("v3/index/goods")
    Observable<StandardBody<GetNewRecommendBody>> getNewRecommend3(@Body TopicBean topicBean);

    /**
     * Sends the same PostCallBean as getMerChatView; the two differ only in path. The payload is
     * typed Object, so callers can rely only on the StandardBody envelope. Any data the server
     * puts in the payload arrives as whatever untyped structure the converter builds for Object.
     */
    @POST("v1/website/merchant/call")
    Observable<StandardBody<Object>> getMerChatCall(@Body PostCallBean postCallBean);

    /**
     * Paired with getMerChatCall above. Any field added to PostCallBean is sent to both endpoints.
     */
    @POST("v1/website/merchant/view")
    Observable<StandardBody<Object>> getMerChatView(@Body PostCallBean postCallBean);
    //登录
    @POST("v1/website/passport/quick/login")
    Observable<StandardBody<PostLoginBody>> postLogin(@Body PostLogin postLogin);
    // 获取消息气泡信息接口
    @POST("v1/website/center/message/icon")
    Observable<StandardBody<TopicIconResponse>> getMessage(@Body TopicBean topicBean);


    /**
     * Shares both TopicBean and TopicIconResponse with getMessage. The two calls are
     * interchangeable in type and differ only in the path, so a change to either class affects
     * both.
     */
    @POST("v1/website/center/message/ranqi")
    Observable<StandardBody<TopicIconResponse>> getRanqi(@Body TopicBean topicBean);

    /**
     * The body is a bare String rather than a request class, so the converter registered on the
     * Retrofit instance decides how it is written. A JSON converter writes it as a quoted string
     * literal, not as an object with an id field. Passing null makes Retrofit throw
     * IllegalArgumentException before any request is sent.
     */
    @POST("v1/website/index/cz_page")
    Observable<StandardBody<RanqiListResponse>> postGetRanqi(@Body String id);
    // 获取话题列表
    @POST("v1/website/topic_list")
    Observable<StandardBody<TopicResponse>> getTopic(@Body TopicBean topicBean);

    /**
     * The response is parsed into CategoryDetailListBean, a class kept in the request package.
     * That class therefore also serves as a response model here, and its field names must keep
     * matching what this endpoint returns.
     */
    @POST("v1/website/relation/goods")
    Observable<StandardBody<CategoryDetailListBean>> postRelationGoods(@Body PostRelationGoodsBean postRelationGoodsBean);
    // 话题详情界面
    @POST("v1/website/topic_detail")
    Observable<StandardBody<TopicDetailResponse>> getTopicDetail(@Body TopicRequestBean topicRequestBean);


    // 关注列表
    @POST("v1/website/concern/list")
    Observable<StandardBody<ConcernListResponse>> getMyConcern(@Body ConcernBean concernBean);

    // 取消关注bean
    @POST("v1/website/cancel_concern")
    Observable<StandardBody<Object>> cancleConcern(@Body ConcernBean concernBean);

    // 收藏列表
    @POST("v1/website/favorite/list")
    Observable<StandardBody<DynamicListResponse>> getCollect(@Body ConcernBean concernBean);
    // 点赞bean
    @POST("v1/website/like/list")
    Observable<StandardBody<DynamicListResponse>> getZAN(@Body ConcernBean concernBean);

    // 直播点赞
    @POST("v1/website/center/live/zan")
    Observable<StandardBody<ZanBean>> getZanBody(@Body PostZanBean zanBean);

    // 收藏 + 点赞bean
    @POST("v1/website/like_favorite")
    Observable<StandardBody<DynamicListResponse>> getCollectAndZan(@Body ConcernBean concernBean);

    // 关注 话题bean
    @POST("v1/website/concern/topic/list")
    Observable<StandardBody<ConcernTopicListResponse>> getConcernTopicList(@Body ConcernBean concernBean);

    // 关注 话题bean
    @POST("v1/website/topic_concern")
    Observable<StandardBody<Object>> concernTopic(@Body ConcernTopicBean concernTopicBean);


    // 取消 关注 话题bean
    @POST("v1/website/topic_cancel_concern")
    Observable<StandardBody<Object>> cancelConcernTopic(@Body ConcernTopicBean concernTopicBean);

    // 关注bean
    @POST("v1/website/concern")
    Observable<StandardBody<Object>> concern(@Body ConcernBean concernBean);

    // 关注数据bean
    @POST("v1/website/guanzhu_data")
    Observable<StandardBody<ConcernDataResponse>> getCorcernData(@Body ConcernBean concernBean);

    //关注动态列表
    @POST("v1/website/concern/fabu_list")
    Observable<StandardBody<DynamicListResponse>> getConcernList(@Body ConcernBean concernBean);

    //粉丝列表
    @POST("v1/website/fensi/list")
    Observable<StandardBody<FanListResponse>> getMyFan(@Body ConcernBean concernBean);

    //能人榜列表接口
    @POST("v1/website/daren_list")
    Observable<StandardBody<AbilityManListResponse>> getAbilityMan(@Body ConcernBean concernBean);


    // 领取优惠券
    @POST("v1/website/quan/receive")
    Observable<StandardBody<QuanReceiverResponse>> getDiscount(@Body GetRequest quanReceiver);

    // 优惠券弹框
    @POST("v1/website/quan/dialog")
    Observable<StandardBody<GetDiscountDialogResponse>> getDiscountDialog(@Body GetDiscountDialogRequest requestBean);

    // 店铺优惠券
    @POST("v1/website/quan/shop_quan")
    Observable<StandardBody<DiscountResponse>> getshopDiscountlist(@Body GetShopRequest requestBean);

    // 平台优惠券
    @POST("v1/website/quan/platform_quan")
    Observable<StandardBody<CanUseDiscountResponse>> getPlatformDiscountlist(@Body GetUseableDiscountRequest requestBean);

    // 可使用优惠券
    @POST("v1/website/quan/buy_good/available")
    Observable<StandardBody<CanUseDiscountResponse>> getUseableDiscountlist(@Body GetUseableDiscountRequest requestBean);
    /**
     * Identical in request and response types to getUseableDiscountlist; only the path ends in
     * "available2". GetUseableDiscountRequest is also the body of the platform, receive_list,
     * cur_shop_quan, v2 quan record and miaosha calls, so a field added to it changes the body of
     * all those requests at once.
     */
    @POST("v1/website/quan/buy_good/available2")
    Observable<StandardBody<CanUseDiscountResponse>> getUseableDiscountlist2(@Body GetUseableDiscountRequest requestBean);

    // 已领取优惠券
    @POST("v1/website/quan/receive_list")
    Observable<StandardBody<CanUseDiscountResponse>> getUserDiscountlist(@Body GetUseableDiscountRequest requestBean);

    // 添加优惠券
    @POST("v1/website/quan/create")
    Observable<StandardBody<Object>> createDiscount(@Body DiscountRequest requestBean);

    // 删除优惠券
    @POST("v1/website/quan/del_quan")
    Observable<StandardBody<Object>> delDiscount(@Body GetRequest requestBean);

    // 优惠券使用详情
    @POST("v1/website/quan/lingqu/record")
    Observable<StandardBody<GetDiscountUseResponse>> getDiscountUse(@Body GetDiscountUseRequest requestBean);

    // 终止优惠券
    @POST("v1/website/quan/doend")
    Observable<StandardBody<Object>> doend(@Body GetRequest requestBean);
    // 店铺详情首页
    @GET("/v1/website/shop/shop/detail")
    Observable<StandardBody<GetStoreDetailBody>> getStoreDetail(@Query("id") String id);

    // 店铺评论
    @GET("/v1/website/shop/shop/goods/comment")
    Observable<StandardBody<GetStoreDetailCommentBody>> getStoreDetailComment(@Query("id") String id ,@Query("page") int page);

    // 店铺商品
    @GET("/v1/website/shop/shop/goods/next")
    Observable<StandardBody<GetStoreDetailGoodBody>> getStoreDetailGood(@Query("id") String id ,@Query("page") int page,@Query("key") String key,@Query("goods_tag_id") String goodsTagId);

    // 店铺商品
    @GET("/v1/website/shop/shop/goods/next")
    Observable<StandardBody<GetStoreDetailGoodBody>> getStoreDetailGoodwithKey(@Query("id") String id, @Query("page") int page, @Query("key") String key);




    // 获取banner
    @POST("v1/website/get_banner")
    Observable<StandardBody<BannerResponse>> getBannerData(@Body BannerRequest bannerRequest, @Query("banner_id") String bannerId);

    // banner配置
    @POST("v1/website/adv/config")
    Observable<StandardBody<BannerConfigResponse>> getbannerConfig(@Body String bannerRequest);


    // 配置菜单网址
    @POST("v1/website/zx_menu")
    Observable<StandardBody<MenuResponse>> getzxMenu(@Body BannerRequest bannerRequest, @Query("banner_id") String bannerId);

    // 首页新菜单
    @POST("v2/website/jz_menu")
    Observable<StandardBody<GetNewMenuDataBody>> getNewJzMenu(@Body Integer menuRequest);

    // 商品详情界面
    @GET("/v1/website/shop/goods/detail")
    Observable<StandardBody<GetGoodDetailBody>> getGoodDetail(@Query("id") String id);

    // 直播商品列表
    @GET("v1/website/live/live_video/goods_list")
    Observable<StandardBody<LiveGoodListDetail>> getGoodListDetail(@Query("live_video_id") String id);

    // 订单确认界面
    @POST("/v1/website/shop/tenders")
    Observable<StandardBody<PostShopTenderBody>> postShopTenders(@Body PostShopTenderBean postShopTenderBean);

    /**
     * The same tender read as a group-buy order (order id and quantity), in its envelope.
     */
    @POST("/v1/website/shop/tenders")
    Observable<BaseResponse<GetGoodDetailBodyOrder>> postTuangouTenders(@Body PostShopTenderBean postShopTenderBean);

    // 获取地址
    @GET("v1/website/shop/addr/edit")
    Observable<StandardBody<GetAddressResponse>> getAddress(@Query("id") String addressId);


    // 获取优惠券信息
    @POST("v2/huodong/quan_info")
    Observable<StandardBody<AllUseDiscountResponse.Info>> getQuanInfo(@Body GetDiscountUseRequest requestBean);


    // 提交订单
    @POST("/v1/website/shop/post/tenders")
    Observable<StandardBody<PostShopSubmitOrderBody>> postShopSubmitOrder(@Body PostShopSubmitOrderBean postOrderBean);


    // 用户注册
    @POST("/v1/website/passport/post/choose/from")
    Observable<StandardBody<PostLoginBody>> postSubmitRole(@Body PostSubmitRoleBean postSubmitRoleBean);

    /**
     * Sends a PostTokenBean and parses a PostTokenBody. Nothing in this interface ties this call
     * to the login methods, so any required order between logging in and calling this is kept by
     * the callers.
     */
    @POST("/v1/website/back/token")
    Observable<StandardBody<PostTokenBody>> postTokenTask(@Body PostTokenBean postTokenBean);

    // 用户点赞
    @POST("/v1/website/add/likes")
    Observable<StandardBody<LikeBody>> postLike(@Body PostLikesBean likes);

    /**
     * The payload is typed Object, so a caller can check only the StandardBody envelope; nothing
     * about the created record is parsed.
     */
    @POST("v1/website/home/create")
    Observable<StandardBody<Object>> postHome(@Body PostHomeBean postHomeBean);

    // 用户收藏
    @POST("v1/website/add_favorites")
    Observable<StandardBody<Object>> postCollect(@Body PostCollectBean postCollectBean);

    // 添加购物车界面
    @POST("/v1/website/shop/add/car")
    Observable<StandardBody<Object>> postAddCar(@Body PostAddCarBean postAddCarBean);

    // 购物车清理界面
    @POST("/v1/website/shop/del/trolley")
    Observable<StandardBody<Object>> postDeleteTrolley(@Body PostCarDelBean postDeleteTrolleyBean);
    /**
     * An overload of postDeleteTrolley on the same path. This one posts a PostCarGoodNumBean, the
     * class postCarGoodNum also sends, instead of a PostCarDelBean, so the JSON fields sent depend
     * on which bean the caller builds. A bare null argument matches both overloads and does not
     * compile without a cast.
     */
    @POST("/v1/website/shop/del/trolley")
    Observable<StandardBody<Object>> postDeleteTrolley(@Body PostCarGoodNumBean postDeleteTrolleyBean);

    /**
     * Three methods read "/v1/website/shop/trolley": this one with no parameters, getKnGoodCar
     * with shop_id and paging, and getFiveBuyGoodCar with discount and paging. getFiveBuyGoodCar
     * parses into the same GetGoodCarBody as this one, while getKnGoodCar parses into
     * KnGoodCarBody. The same path therefore yields two model classes, depending on which method a
     * caller uses.
     */
    @GET("/v1/website/shop/trolley")
    Observable<StandardBody<GetGoodCarBody>> getGoodCar();

    /**
     * The three miaosha calls here all post GetUseableDiscountRequest and each parses a different
     * LastLimitSale response class. This one, on the bare "recently" path, returns
     * LastLimitSaleResponse.
     */
    @POST("v2/website/miaosha/recently")
    Observable<StandardBody<LastLimitSaleResponse>> getLastActivity(@Body GetUseableDiscountRequest requestBean);

    /**
     * Adds no query parameters of its own. Which span's goods come back is decided entirely by the
     * fields of the shared GetUseableDiscountRequest.
     */
    @POST("v2/website/miaosha/span/goods")
    Observable<StandardBody<LastLimitSaleGoodsResponse>> getActivityGooods(@Body GetUseableDiscountRequest requestBean);
    /**
     * Returns LastLimitSaleSpanResponse from "recently/span". Like its two neighbours, the path is
     * relative to the base URL's path.
     */
    @POST("v2/website/miaosha/recently/span")
    Observable<StandardBody<LastLimitSaleSpanResponse>> getLastActivityperiod(@Body GetUseableDiscountRequest requestBean);


    // 设置购物车数量
    @POST("/v1/website/shop/change/num")
    Observable<StandardBody<Object>> postCarGoodNum(@Body PostCarGoodNumBean postCarGoodNumBean);
    /**
     * Posts a PostActivityBean under the v3 prefix and parses GetNewManGoodResponse. No other
     * method here uses either class.
     */
    @POST("v3/index/activity/goods")
    Observable<StandardBody<GetNewManGoodResponse>> getActivityGood(@Body PostActivityBean body);
    /**
     * A GET with no arguments, so the request carries nothing from the caller that identifies
     * whose addresses are meant. getAddressList2 posts a BaseRequestBean to a different path but
     * parses into this same GetAddressBody.
     */
    @GET("/v1/website/shop/address")
    Observable<StandardBody<GetAddressBody>> getAddressList();

    /**
     * The only method here typed Observable<Object> without a StandardBody envelope. The whole
     * response, envelope fields included, arrives as the untyped structure the converter produces
     * for Object. The same path is read by postWuZheGoods, postQiZheGoods and postScoreGoods into
     * typed bodies. postScoreGoods takes exactly the same single amount parameter.
     */
    @GET("v1/website/huodong/goods")
    Observable<Object> postCheckScoreGoods(@Query("amount") String amount);

    /**
     * Reads the "gas/goods" path but parses into PostQiZheGoodsBody, the class postQiZheGoods and
     * postScoreGoods use for "huodong/goods". A change to that class affects all three.
     */
    @GET("v1/website/huodong/gas/goods")
    Observable<StandardBody<PostQiZheGoodsBody>> postKnShopGoods(@Query("amount") String amount);

    @GET("v1/website/huodong/goods")
    Observable<StandardBody<PostWuZheGoodsBody>> postWuZheGoods(@Query("amount") String amount, @Query("discount") String discount, @Query("page") int page, @Query("pageSize") int pageSize);
    /**
     * Shares the path of postWuZheGoods but sends no page or pageSize, so paging is left entirely
     * to the server. The result class is PostQiZheGoodsBody.
     */
    @GET("v1/website/huodong/goods")
    Observable<StandardBody<PostQiZheGoodsBody>> postQiZheGoods(@Query("amount") String amount, @Query("discount") String discount);
    /**
     * Identical in path, body class and result type to postAddCar; the two differ only in name.
     */
    @POST("/v1/website/shop/add/car")
    Observable<StandardBody<Object>> postKnWuZheAddCar(@Body PostAddCarBean postAddCarBean);

    // 设置购物车数量
    @POST("/v1/website/shop/change/num")
    Observable<StandardBody<PostCarGoodNumBody>> postKnCarGoodNum(@Body PostCarGoodNumBean postCarGoodNumBean);

    // 积分商城提交订单
    @POST("/v1/website/jf/shop/goods/payment")
    Observable<StandardBody<PostScoreSubmitOrderBody>> postSubmitScoreOrder(@Body PostScoreOrderBean postOrderBean);
    /**
     * A GET with no parameters. The payload is a single GetGiftBody, and no other method here
     * parses that class.
     */
    @GET("v1/website/gift")
    Observable<StandardBody<GetGiftBody>> getGiftInfo();
    /**
     * Posts PostShopCarDiscountBean to the cart remind path and parses GetShopCarDiscountBody.
     */
    @POST("v1/website/cart/remind")
    Observable<StandardBody<GetShopCarDiscountBody>> postShopCarDiscountInfo(@Body PostShopCarDiscountBean postShopCarDiscountBean);

    /**
     * The path has no version segment and no leading slash, so it resolves under whatever path the
     * base URL ends in. The payload is a list, so an empty list is a successful result, not an
     * error.
     */
    @POST("website/adv/adv_info")
    Observable<StandardBody<List<GetGoodsDetailAdvBody>>> getGoodsDetailAdv(@Body PostGoodsAdvBean postGoodsAdvBean);

    /**
     * Sends a PostOrderAddressBean and returns GetOrderAddressBody from the response2 package.
     */
    @POST("v1/website/center/order_address")
    Observable<StandardBody<GetOrderAddressBody>> postOrderAddress(@Body PostOrderAddressBean postOrderBean);

    // 获取支付渠道列表
    @POST("v1/website/get_pay_channel_list")
    Observable<StandardBody<PayChannelListBody>> getPayChannelList(@Body PostPayChannelListBean postPayChannelListBean);

    // 获取积分
    @POST("v1/website/get_jf")
    Observable<StandardBody<GetResult>> postPoint(@Body PostPointBean postPointBean);

    // 抽奖
    @POST("api/lottery")
    Observable<StandardBody<GetLotteryBody>> getLottery(@Body PostLotteryBean postLotteryBean);

    // 提交订单 获取参数
    @GET("/v1/website/shop/tenders/pay")
    Observable<StandardBody<GetPayBody>> getPayInfo(@Query("id") String id);

    // 积分提交订单 获取参数
    @GET("/v1/website/jf/shop/goods/tenders/pay")
    Observable<StandardBody<GetPayBody>> getPayScoreInfo(@Query("id") String id);

    /**
     * Sends no paging parameters, and the payload is a bare list of GetGiftOrderRecordBody.
     */
    @GET("v1/website/gift/order/record")
    Observable<StandardBody<List<GetGiftOrderRecordBody>>> getGiftOrderRecordInfo();

    /**
     * Fetches one record by id. The id is a String query parameter, so a null id drops the
     * parameter from the URL; Retrofit does not reject it locally.
     */
    @GET("v1/website/gift/order/detail")
    Observable<StandardBody<GetGiftOrderRecordDetailBody>> getGiftOrderRecordDetailInfo(@Query("id") String id);

    /**
     * Posts a PostGiftPayBean and parses GetPostGiftBody. Neither class is shared with the shop
     * order methods.
     */
    @POST("v1/website/gift/place/order")
    Observable<StandardBody<GetPostGiftBody>> postOrderInfo(@Body PostGiftPayBean postOrderBean);

    // 支付 获取参数
    @GET("/v1/website/center/tenders/pay")
    Observable<StandardBody<GetPayBody>> getPayChargeInfo(@Query("id") String id);

    /**
     * Posts PostGiftOrderBean to the cart gift_order path. Its payload type, GetGiftOrderIdBody,
     * is used by no other method here.
     */
    @POST("v1/website/cart/gift_order")
    Observable<StandardBody<GetGiftOrderIdBody>> postGiftOrderIdInfo(@Body PostGiftOrderBean postOrderBean);

    // 商品搜索
    @POST("/v1/website/shop/post/search")
    Observable<StandardBody<GetSearchShopResultBody>> postShopByKeyWord(@Body PostSearchGoodBean postSearchGoodBean);

    /**
     * The third declaration on "/v1/website/shop/shop/goods/next". It takes the four parameters of
     * the other getStoreDetailGood overload plus goods_id, while getStoreDetailGoodwithKey takes
     * only three. All three parse GetStoreDetailGoodBody, and any null String among the parameters
     * is left out of the query.
     */
    @GET("/v1/website/shop/shop/goods/next")
    Observable<StandardBody<GetStoreDetailGoodBody>> getStoreDetailGood(@Query("id") String id, @Query("page") int page,
                                                                        @Query("key") String key, @Query("goods_tag_id") String goodsTagId, @Query("goods_id") String goodsId);

    /**
     * count is a primitive int and is always sent, even as 0; the three String parameters are
     * dropped when null. GetScoreConfirmOrderBody is also the result of getScoreConfirmOrder,
     * which sends only the id.
     */
    @GET("/v1/website/jf/shop/goods/change/confirm")
    Observable<StandardBody<GetScoreConfirmOrderBody>> getChangeScoreFormat(@Query("id") String id, @Query("count") int count, @Query("pick_up") String pickUp, @Query("pay_code") String payCode);

    // 积分订单确认
    @GET("/v1/website/jf/shop/goods/confirm")
    Observable<StandardBody<GetScoreConfirmOrderBody>> getScoreConfirmOrder(@Query("id") String id);

    /**
     * Shares this path with the POST postJFShopEditSave: the GET reads a GetShopEditBody and the
     * POST writes a PostShopEditBean. getShopEdit and postShopEditSave follow the same pattern on
     * "/v1/website/center/shop/info" with the same two classes.
     */
    @GET("/v1/website/center/jf/shop/info")
    Observable<StandardBody<GetShopEditBody>> getJFShopEdit();

    /**
     * The read side of postJFShopLiscense. Its payload class, GetCompanyLicenseBody, is shared
     * with getCompanyLicense and getShopLicense.
     */
    @GET("/v1/website/center/jf/shop/license")
    Observable<StandardBody<GetCompanyLicenseBody>> getJFShopLicense();

    @POST("/v1/website/center/jf/shop/info")
    Observable<StandardBody<Object>> postJFShopEditSave(@Body PostShopEditBean postShopEditBean);

    /**
     * Sends PostCompanyLicenseBean, the same class postCompanyLiscense and postShopLiscense send
     * to their own license paths.
     */
    @POST("/v1/website/center/jf/shop/license")
    Observable<StandardBody<Object>> postJFShopLiscense(@Body PostCompanyLicenseBean postCompanyLicenseBean);

    /**
     * The payload class JiFenShopBeanBean lives in the request package but is used here only as a
     * parsed response.
     */
    @GET("v1/website/jf/shop/info")
    Observable<StandardBody<JiFenShopBeanBean>> getJiFenShopInfo();

    /**
     * Uses the "api/" prefix instead of a version segment, as do the service_merchant, random
     * coupon and page record calls. The payload is a bare list of CategorySettingListBean, another
     * request-package class parsed as a response.
     */
    @GET("api/category_setting/list")
    Observable<StandardBody<List<CategorySettingListBean>>> getCategorySettingList();

    /**
     * The read counterpart of postAddAddress2, postModifiedAddress2 and postDeleteAddress2 on the
     * v2 address paths. Those three reuse the beans of the v1 address calls, so one bean change
     * reaches both sets.
     */
    @POST("v2/order/shop/tui/address")
    Observable<StandardBody<GetAddressBody>> getAddressList2(@Body BaseRequestBean addressBean);

    // 地区列表
    @GET("/v1/website/city")
    Observable<StandardBody<GetCityBody>> getCity();

    /**
     * Same path and same province parameter as getYuYueCity. This method parses the response into
     * GetCityBody2; getYuYueCity parses it into GetYuYueCityBody.
     */
    @GET("/v1/website/get/citys")
    Observable<StandardBody<GetCityBody2>> getShopAddCity(@Query("province") String provinceID);

    /**
     * A GET on the same path that postAddAddress posts to: the GET parses a GetProvinceBody and
     * the POST saves a PostAddAddressBean.
     */
    @GET("/v1/website/shop/addr/create")
    Observable<StandardBody<GetProvinceBody>> getShopAddProvince();

    /**
     * Parses into GetCountryBody. A null cityId leaves the parameter out of the URL instead of
     * failing locally.
     */
    @GET("/v1/website/get/areas")
    Observable<StandardBody<GetCountryBody>> getShopAddCountry(@Query("city_id") String cityId);

    /**
     * The v1 address calls use absolute paths, while their v2 counterparts below use relative
     * ones. If the base URL carries a path, the two sets therefore resolve under different
     * prefixes.
     */
    @POST("/v1/website/shop/addr/create")
    Observable<StandardBody<Object>> postAddAddress(@Body PostAddAddressBean addressBean);
    /**
     * Sends the same PostAddAddressBean as postAddAddress, to the v2 tui address path.
     */
    @POST("v2/order/shop/tui/address/create")
    Observable<StandardBody<Object>> postAddAddress2(@Body PostAddAddressBean addressBean);

    @POST("/v1/website/shop/addr/edit")
    Observable<StandardBody<Object>> postModifiedAddress(@Body PostModifiedAddressBean address);
    /**
     * Sends the same PostModifiedAddressBean as postModifiedAddress above.
     */
    @POST("v2/order/shop/tui/address/edit")
    Observable<StandardBody<Object>> postModifiedAddress2(@Body PostModifiedAddressBean address);

    @POST("/v1/website/shop/addr/del")
    Observable<StandardBody<Object>> postDeleteAddress(@Body PostDeleteAddressBean address);
    /**
     * Sends the same PostDeleteAddressBean as postDeleteAddress above.
     */
    @POST("v2/order/shop/tui/address/del")
    Observable<StandardBody<Object>> postDeleteAddress2(@Body PostDeleteAddressBean address);

    /**
     * Only the envelope is parsed. BaseRequestBean is also the body of many unrelated calls here,
     * such as getIndex, getSideAd and getTouristList, so a field added to it is sent by all of
     * them.
     */
    @POST("/v1/website/center/user/delete")
    Observable<StandardBody<Object>> postDeleteUser(@Body BaseRequestBean logoutRequest);

    // 修改密码
    @POST("/v1/website/center/pwd/new")
    Observable<StandardBody<Object>> postPwdChange(@Body PostChangePwdBean changePwd);


    /**
     * Parses the same GetGoodCatBody as getGoodCats, which reads "/v1/website/shop/cat".
     */
    @GET("/v1/website/jf/shop/cat")
    Observable<StandardBody<GetGoodCatBody>> getScoreCats();

    /**
     * Each map entry becomes one query parameter, with keys and values URL-encoded by Retrofit. A
     * null map, or a null key or value, makes Retrofit throw IllegalArgumentException, so callers
     * must leave unused filters out of the map rather than set them to null. An empty map sends no
     * parameters.
     */
    @GET("/v1/website/jf/shop/goods/list")
    Observable<StandardBody<JfStoreResponse>> getScoreCatGoodList(@QueryMap Map<String, String> pageMap);

    /**
     * Posts ScoreListRequest. The payload is a list of the nested JfStoreResponse.ScoreGoods, not
     * a whole JfStoreResponse.
     */
    @POST("v1/website/jf/cate/goods")
    Observable<StandardBody<List<JfStoreResponse.ScoreGoods>>> getJfStoreIndex(@Body ScoreListRequest scoreListRequest);

    /**
     * The body class GongshanListRequest is shared with getjfStore and gongshanList, so its fields
     * go to three different paths.
     */
    @POST("v1/website/jf/shop/indexOfRq")
    Observable<StandardBody<JfStoreResponse>> getRenQi(@Body GongshanListRequest request);

    /**
     * Although the name starts with "post", this is a GET that sends both ids as query parameters.
     * Either one that is null is dropped from the URL.
     */
    @GET("v1/website/browse/goods/earn")
    Observable<StandardBody<Object>> postBrowseEarn(@Query("relation_id") String relationId,@Query("goods_id") String goodsId);

    @GET("v1/h5/sign")
    Observable<StandardBody<Object>> getJiFenSign();

    @POST("v1/website/jf/shop/indexV2")
    Observable<StandardBody<JfStoreResponse>> getjfStore(@Body GongshanListRequest requestBean);

    /**
     * A GET carrying only discount. Each subscription sends it again, so a retried or resubscribed
     * Observable repeats the clear.
     */
    @GET("/v1/website/shop/trolley_clear")
    Observable<StandardBody<Object>> getKnWuZheGoodCarClear(@Query("discount") String discount);

    // 购物车商品数量
    @GET("/v1/website/shop/trolley_num")
    Observable<StandardBody<Integer>> getKnWuZheGoodCarNum(@Query("discount") String discount);

    /**
     * A paged cart read for one shop, parsed as KnGoodCarBody rather than GetGoodCarBody.
     * getKnGoodCarNum asks the trolley_num path for the count of the same shop.
     */
    @GET("/v1/website/shop/trolley")
    Observable<StandardBody<KnGoodCarBody>> getKnGoodCar(@Query("shop_id") String shopId, @Query("page") int page, @Query("pageSize") int pageSize);

    // 购物车商品数量
    @GET("/v1/website/shop/trolley_num")
    Observable<StandardBody<Integer>> getKnGoodCarNum(@Query("shop_id") String shopId);

    /**
     * Same path as getGoodCar, narrowed by discount and paged. page and pageSize are always sent;
     * a null discount is omitted.
     */
    @GET("/v1/website/shop/trolley")
    Observable<StandardBody<GetGoodCarBody>> getFiveBuyGoodCar(@Query("discount") String discount, @Query("page") int page, @Query("pageSize") int pageSize);

    // 五折购物车价格
    @GET("/v1/website/shop/trolley_amount")
    Observable<StandardBody<FiveCarTotalPriceBody>> getFiveCarTotalPrice(@Query("discount") String discount);

    //获取购物车价格
    @POST("v2/order/get_cart_price")
    Observable<StandardBody<Object>> getCartPrice(@Body GetCarPriceRequest requestBean);

    /**
     * A null city sends the request with no parameter at all.
     */
    @GET("/v1/website/theme")
    Observable<StandardBody<GetWebSiteThemeBody>> getWebSiteThemeBody(@Query("city") String city);

    // 启动界面获取图片
    @GET("/v1/website/start/page")
    Observable<StandardBody<GetLauncherBody>> getLauncherImg();

    // 启动界面获取图片
    @POST("v1/website/start/pageV2")
    Observable<StandardBody<GetLauncherbodyv2>> getlaunch(@Body BaseRequestBean requestBean);

    // 启动弹窗
    @POST("v1/website/popup")
    Observable<StandardBody<GetPopBody>> getlaunchPop(@Body PopUpBean requestBean);

    // 分享bean
    @GET("/v1/website/share/get")
    Observable<StandardBody<GetCouponShareBody>> getCouponShare(@Query("url") String url);


    // 分享海报
    @GET("v2/goods/share_img")
    Observable<StandardBody<GetShareImgResponse>> getShareImage(@Query("goods_id") String id);

    // 售后预约类型
    @GET("v1/website/appointment/content")
    Observable<StandardBody<AfterSalesTypes>> getAfterSalesTypes();

    // 预约售后
    @POST("v1/website/appointment/after/sales")
    Observable<StandardBody<String>> scheduleAfterSales(@Body ScheduleAfterSalesParam request);

    // 预约单信息
    @GET("/v1/website/appointment/detail")
    Observable<StandardBody<AfterSalesScheduleInfo>> getAfterSalesScheduleInfo(@Query("order_id") int orderId);

    // 分享海报形式1
    @POST("v2/fenxiao/poster/share_content")
    Observable<StandardBody<GetMyPosetBody>> getpostContent(@Body FxPosetBean request);

    // 分享海报形式2
    @POST("v2/fenxiao/poster/shop_poster")
    Observable<StandardBody<GetMyPosetBody>> getShopPoster(@Body FxPosetBean request);

    // 分享海报形式3
    @POST("v2/fenxiao/poster/member_referral_posters")
    Observable<StandardBody<GetMyIntroduceBody>> getIntroduceList(@Body FxIntroduceBean request);

    // 微信绑定
    @POST("/v1/website/passport/wx/bind")
    Observable<StandardBody<PostLoginBody>> postWXLoginBind(@Body PostWXLoginBindBean request);

    // 微信登录
    @GET("/v1/website/passport/wx/login")
    Observable<StandardBody<PostLoginBody>> getWXLogin(@Query("access_token") String accessToken, @Query("openid") String openid);

    // QQ登录
    @GET("/v1/website/passport/qq/login")
    Observable<StandardBody<PostLoginBody>> getQQLogin(@Query("access_token") String accessToken, @Query("openid") String openid);

    // 注册手机号码检查
    @POST("/v1/website/passport/check/user")
    Observable<StandardBody<PostCheckUserBody>> postCheckUser(@Body PostCheckUserBean request);

    /**
     * Starts with a capital letter, unlike the other methods. Retrofit ignores method names and
     * builds the request only from the annotations.
     */
    @POST("v1/website/yyt/invoice/bill")
    Observable<StandardBody<KaipiaoListResponse>> KaipiaoList(@Body KaipiaoListRequest request);

    /**
     * accessFail and accessPass post the same QueryPurchaseProductBean and differ only in the
     * "reject" and "auth" path endings. The bean's contents therefore decide which record each
     * call acts on.
     */
    @POST("v1/website/cg/role/reject")
    Observable<StandardBody<Object>> accessFail(@Body QueryPurchaseProductBean request);

    @POST("v1/website/cg/role/auth")
    Observable<StandardBody<Object>> accessPass(@Body QueryPurchaseProductBean request);

    @POST("v1/website/yyt/invoice/list")
    Observable<StandardBody<AlreadyKaipiaoListResponse>> alreadyKaipiaoList(@Body AlreadyFapiaoListRequest request);

    /**
     * apms and capms post the same ApmsBean to "sub" and "sub_cancel". This one uses an absolute
     * path and capms a relative one.
     */
    @POST("/v1/website/shop/kill/sub")
    Observable<StandardBody<Object>> apms(@Body ApmsBean request);

    /**
     * The body is GetEFapiaoBody.EData, a class from the response package. getFpDetail both sends
     * and returns EData, and EData is nested in the GetEFapiaoBody that getDefautFp returns, so
     * the same type flows out of and back into the server.
     */
    @POST("v1/website/order/apply/bill")
    Observable<StandardBody<Object>> applyFp(@Body GetEFapiaoBody.EData request);

    /**
     * Parses the same GetMyTixianBody that getTixianResult returns.
     */
    @POST("v2/fenxiao/cash/apply")
    Observable<StandardBody<GetMyTixianBody>> applyFxCash(@Body AppyFxCashBean request);

    /**
     * Mixes a query parameter with a body: the Java parameter named area is sent as "mj", and the
     * BaojiaBean goes in the body. A null area leaves "mj" out, but a null request makes Retrofit
     * throw before sending.
     */
    @POST("v1/website/baojia/detail")
    Observable<StandardBody<BaojiaResponse>> baojia(@Query("mj") String area, @Body BaojiaBean request);

    @POST("v1/website/yyt/reoair/save")
    Observable<StandardBody<Object>> baoxiuApply(@Body BaoxiuRequest request);

    /**
     * Posts BaoxiuListRequest, the same class getjfSearch sends to the jf goods list path.
     */
    @POST("v1/website/yyt/reoair/list")
    Observable<StandardBody<BaoxiuListResponse>> baoxiuList(@Body BaoxiuListRequest request);

    /**
     * Posts ChangePipeApplyRequest, the class changPipeApply, changPipeType and tongqiType also
     * send. Returns a bare list of BaoxiuTypeResponse.Item, the same element type kaipiaoType
     * returns.
     */
    @POST("v1/website/yyt/reoair/type")
    Observable<StandardBody<List<BaoxiuTypeResponse.Item>>> baoxiuType(@Body ChangePipeApplyRequest request);

    @POST("v2/fenxiao/member/become")
    Observable<StandardBody<Object>> becomeFx(@Body FxBecomeRequest request);

    /**
     * bindWechat and unbindWechat send the same BindWechatBean, to the save and delete paths
     * respectively.
     */
    @POST("v2/fenxiao/cash/weixin/save")
    Observable<StandardBody<Object>> bindWechat(@Body BindWechatBean request);

    @POST("v1/website/yyt/user/bind")
    Observable<StandardBody<Object>> bindknUser(@Body BindKnUserBean request);

    /**
     * Two overloads of bindknUserList hit the same path and parse the same GetknuserResult. They
     * differ only in whether the body is a BindKnUserBean or an UnbindBindKnUserBean, so the JSON
     * sent follows the bean the caller passes.
     */
    @POST("v1/website/yyt/userbind/list")
    Observable<StandardBody<GetknuserResult>> bindknUserList(@Body BindKnUserBean request);

    @POST("v1/website/yyt/userbind/list")
    Observable<StandardBody<GetknuserResult>> bindknUserList(@Body UnbindBindKnUserBean request);

    /**
     * Posts PostTuiBean and returns a full GetOrderDetailBody. scoreCanTuiGood does the same on
     * the jf_goods path.
     */
    @POST("v2/order/tui/goods")
    Observable<StandardBody<GetOrderDetailBody>> canTuiGood(@Body PostTuiBean request);

    @POST("v1/website/shop/kill/sub_cancel")
    Observable<StandardBody<Object>> capms(@Body ApmsBean request);

    @POST("v1/website/yyt/resident/cash")
    Observable<StandardBody<Object>> cash(@Body CashtBean request);

    @POST("v1/website/yyt/remanagement/save")
    Observable<StandardBody<Object>> changPipeApply(@Body ChangePipeApplyRequest request);

    /**
     * The list call for the same group as changPipeApply and changPipeType. Only this one uses
     * ChangePipeListRequest.
     */
    @POST("v1/website/yyt/remanagement/list")
    Observable<StandardBody<ChangePipeListResponse>> changPipeList(@Body ChangePipeListRequest request);

    @POST("v1/website/yyt/remanagement/type")
    Observable<StandardBody<List<ChangePipeTypeResponse.Item>>> changPipeType(@Body ChangePipeApplyRequest request);

    /**
     * Posts CheckHebingRequest and parses CheckHeBingResponse; canncelAllOrder below uses a
     * separate MultiIdRequest.
     */
    @POST("v2/order/check/hebing")
    Observable<StandardBody<CheckHeBingResponse>> checkHeBING(@Body CheckHebingRequest request);

    /**
     * Cancels the orders of a merged payment together.
     */
    @POST("v2/order/hebing/cancel")
    Observable<StandardBody<Object>> canncelAllOrder(@Body MultiIdRequest request);

    /**
     * createTourist, deleteTourist and updateTourist post the same TouristRequest. create uses a
     * relative path, while delete and update use absolute ones.
     */
    @POST("v2/member/tourist/create")
    Observable<StandardBody<Object>> createTourist(@Body TouristRequest request);

    /**
     * delBankCard and updateBankCard send the same FxBankCardBean, to the delete and save paths.
     */
    @POST("v2/fenxiao/cash/card/delete")
    Observable<StandardBody<Object>> delBankCard(@Body FxBankCardBean request);

    /**
     * Posts TuiOrderBean, which is also the body of getTOrderDetail, getStoreTOrderDetail and the
     * multiply and score variants.
     */
    @POST("v1/website/trackshop/order/cancel_tui")
    Observable<StandardBody<Object>> delTOrderDetail(@Body TuiOrderBean request);

    @POST("/v2/member/tourist/delete")
    Observable<StandardBody<Object>> deleteTourist(@Body TouristRequest request);

    /**
     * The body is ShopInfoResponse, the class getShopInfo returns, so an object read there can be
     * edited and posted back. Every field the converter writes from it is sent, not only the
     * fields that changed.
     */
    @POST("/v2/shop/tg_update")
    Observable<StandardBody<Object>> editShopInfo(@Body ShopInfoResponse shopInfo);

    @POST("/v1/website/banner/fixed")
    Observable<StandardBody<GetAdInfoBody>> getAdInfoBody();

    /**
     * Parses GetAddFollowBody, which getTriAgreement also returns from another path. The write
     * side is postWorkFollow on this same path.
     */
    @GET("/v1/website/center/tenders/add/follow")
    Observable<StandardBody<GetAddFollowBody>> getAddFollow(@Query("id") String id);

    /**
     * getAdopterDesigner and getAdopterGz both parse GetAdopterDesignerBody for one tid, on the
     * designer and supervisor paths. Their POST counterparts share PostAdoptDesignerBean.
     */
    @GET("/v1/website/center/designer/adopt")
    Observable<StandardBody<GetAdopterDesignerBody>> getAdopterDesigner(@Query("tid") String tid);

    /**
     * getAdopterDesignerList, getAdopterGZList and getUploadOriginalList all parse
     * GetOriginalListBody from three different list paths.
     */
    @GET("/v1/website/center/designer/adopt/tenders")
    Observable<StandardBody<GetOriginalListBody>> getAdopterDesignerList();

    @GET("/v1/website/center/supervisor/adopt/tenders")
    Observable<StandardBody<GetOriginalListBody>> getAdopterGZList();

    @GET("/v1/website/center/supervisor/adopt")
    Observable<StandardBody<GetAdopterDesignerBody>> getAdopterGz(@Query("tid") String tid);

    /**
     * isManager is a String query, so any value, including "0", is sent as given; only null omits
     * it.
     */
    @GET("/v1/website/center/user/agreement")
    Observable<StandardBody<GetAgreementDetailBody>> getAgreementDetailList(@Query("tid") String tid, @Query("is_manager") String isManager);

    @GET("/v1/website/center/user/agreement/tenders")
    Observable<StandardBody<GetAgreementListBody>> getAgreementList();

    @GET("v1/website/shop/shop/detail/album")
    Observable<StandardBody<GetAlbumResponse>> getAlbum(@Query("id") String id);

    /**
     * Posts the shared GetUseableDiscountRequest and parses AllUseDiscountResponse. Its nested
     * Info type is also what getQuanInfo returns.
     */
    @POST("v2/quan/record/all")
    Observable<StandardBody<AllUseDiscountResponse>> getAllUserDiscountlist(@Body GetUseableDiscountRequest requestBean);

    @POST("v2/quan/record/list")
    Observable<StandardBody<AllUseDiscountListResponse>> getAllUserQuanlist(@Body GetUseableDiscountRequest requestBean);

    @POST("v2/fenxiao/member/xieyi")
    Observable<StandardBody<GetFxArgumentResponse>> getArgument(@Body BaseRequestBean requestBean);

    @GET("/v1/website/ask/detail")
    Observable<StandardBody<GetAskDetailBody>> getAskDetail(@Query("id") String id);

    /**
     * page is always sent because it is a primitive int; a null catId is omitted.
     */
    @GET("/v1/website/ask/next/lists")
    Observable<StandardBody<GetAskHeadBody>> getAskList(@Query("page") int page, @Query("cat_id") String catId);

    @GET("/v1/website/ask/lists")
    Observable<StandardBody<GetAskHeadBody>> getAskTitle();

    @GET("/v1/website/community/create/ask")
    Observable<StandardBody<GetGuideCatFirstBody>> getAskTitleFirst();

    @GET("/v1/website/community/ask/cat/change")
    Observable<StandardBody<GetGuideCatFirstBody>> getAskTitleSecond(@Query("cat_id") String catId);

    @POST("v2/fenxiao/cash/card/list")
    Observable<StandardBody<GetMyBankCardBody>> getBankCardList(@Body FxBankCardListBean request);

    @GET("/v1/website/center/company/baojia/adopt")
    Observable<StandardBody<GetBaojiaDetailBody>> getBaojiaDetail(@Query("tid") String tid);

    @GET("/v1/website/center/baojia/adopt/tenders")
    Observable<StandardBody<GetAgreementListBody>> getBaojiaList();

    /**
     * Shares its path with postBudgetAddEdit, which writes a PostBudgetAddEditBean. The same
     * GET-then-POST pairing holds for contract, construction, deposit, measure and follow on their
     * own paths. A null tid or id is left out of the URL.
     */
    @GET("/v1/website/center/tenders/add/budget")
    Observable<StandardBody<GetBudgetAddEditBody>> getBudgetAddEdit(@Query("tid") String tid, @Query("id") String id);

    @GET("/v1/website/center/budget/index")
    Observable<StandardBody<GetBudgetBody>> getBudgetList(@Query("tid") String tid, @Query("page") int page);

    @GET("/v1/website/cases/detail")
    Observable<StandardBody<GetCaseDetailBody>> getCaseDetail(@Query("id") String id);

    @GET("/v1/website/house/cases/detail")
    Observable<StandardBody<GetCaseDetail2Body>> getCaseDetail2(@Query("id") String id);

    @GET("/v1/website/center/cases/photos")
    Observable<StandardBody<GetCompanyHonorBody>> getCaseEditPics(@Query("id") String id);

    @GET("/v1/website/cases/index")
    Observable<StandardBody<GetCaseIndexBody>> getCaseHomeIndex();

    /**
     * The page parameter and the QueryMap are both appended. A map that also holds "page"
     * therefore sends the key twice, and a null map value throws before sending.
     */
    @GET("/v1/website/cases/next")
    Observable<StandardBody<GetCaseIndexBody>> getCaseHomeList(@Query("page") int page, @QueryMap Map<String, String> pageMap);

    @GET("/v1/website/index/case")
    Observable<StandardBody<GetCaseIndexBody>> getCaseIndex();

    /**
     * Same pattern as getCaseHomeList: an explicit page plus a QueryMap, parsed into the same
     * GetCaseIndexBody but from the "next/case" path.
     */
    @GET("/v1/website/next/case")
    Observable<StandardBody<GetCaseIndexBody>> getCaseList(@Query("page") int page, @QueryMap Map<String, String> pageMap);

    @GET("/v1/website/cases/yuyue")
    Observable<StandardBody<GetDesignerYuYueBody>> getCaseYuYue();

    @GET("/v1/website/shop/goods/list")
    Observable<StandardBody<GetStoreDetailGoodBody>> getCatGoodList(@QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/index")
    Observable<StandardBody<GetCenterIndexBody>> getCenterIndex();

    @GET("/v1/website/member/detail")
    Observable<StandardBody<GetCenterInfoBody>> getCenterInfo(@Query("user_id") String userId);

    /**
     * Same path as getPayInfo with two extra parameters. Each one that is null is omitted, so with
     * both null this sends exactly the URL getPayInfo sends, for example "?id=42".
     */
    @GET("/v1/website/shop/tenders/pay")
    Observable<StandardBody<GetPayBody>> getChangePayInfo(@Query("id") String id, @Query("pay_type") String payType, @Query("change_pay_type") String changePayType);

    @GET("/v1/website/community/diary/check")
    Observable<StandardBody<PostCheckDiaryBody>> getCheckDiary();

    @GET("/v1/website/check/face/auth/result")
    Observable<StandardBody<PostFaceAuthBody>> getCheckResult();

    @GET("/v1/website/center/order/comment")
    Observable<StandardBody<GetCommentOrderBody>> getCommentInfo(@Query("id") String id, @Query("fid") String fid);

    /**
     * Returns a list of GetCommunityBody, while getCommunityList returns a single GetCommunityBody
     * per page from "next/home".
     */
    @GET("/v1/website/index/home")
    Observable<StandardBody<List<GetCommunityBody>>> getCommunity();

    /**
     * getCommunityDynamicList and getCommunityHotList send the same parameters and parse the same
     * element type. They differ only in the "zone" and "index" path endings.
     */
    @GET("/v1/website/community/next/zone")
    Observable<StandardBody<List<GetCommunityHotBody>>> getCommunityDynamicList(@Query("page") int page, @Query("topic_id") String topicId);

    @GET("/v1/website/community/next/index")
    Observable<StandardBody<List<GetCommunityHotBody>>> getCommunityHotList(@Query("page") int page, @Query("topic_id") String topicId);

    @GET("/v1/website/community/index")
    Observable<StandardBody<GetCommunityIndexBody>> getCommunityIndex();

    @GET("/v1/website/next/home")
    Observable<StandardBody<GetCommunityBody>> getCommunityList(@Query("page") int page);

    @GET("/v1/website/center/auth/company")
    Observable<StandardBody<GetCompanyAuthBody>> getCompanyAuth();

    @GET("/v1/website/center/company/banner")
    Observable<StandardBody<GetCompanyBannerBody>> getCompanyBanner();

    @GET("/v1/website/center/company/cases")
    Observable<StandardBody<GetCompanyCaseBody>> getCompanyCaseAll();

    @GET("/v1/website/center/company/cases/edit")
    Observable<StandardBody<GetCompanyCaseEditBody>> getCompanyCaseEdit(@Query("id") String id);

    @GET("/v1/website/center/company/cases/photos")
    Observable<StandardBody<GetCompanyCaseImgBody>> getCompanyCaseImgs(@Query("id") String id);

    @GET("/v1/website/company/detail")
    Observable<StandardBody<GetCompanyDetailBody>> getCompanyDetail(@Query("id") String id);

    @GET("/v1/website/company/next/case")
    Observable<StandardBody<GetCompanyDetailCaseBody>> getCompanyDetailCase(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/company/next/comment")
    Observable<StandardBody<GetCompanyDetailCommentBody>> getCompanyDetailComment(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/company/next/site")
    Observable<StandardBody<GetCompanyDetailWorkBody>> getCompanyDetailWork(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/center/company/info")
    Observable<StandardBody<GetCompanyEditBody>> getCompanyEdit();

    @GET("/v1/website/center/company/photo")
    Observable<StandardBody<GetCompanyHonorBody>> getCompanyHonor();

    @GET("/v1/website/company/index")
    Observable<StandardBody<GetCompanyBody>> getCompanyIndex();

    @GET("/v1/website/center/company/license")
    Observable<StandardBody<GetCompanyLicenseBody>> getCompanyLicense();

    @GET("/v1/website/company/next/index")
    Observable<StandardBody<GetCompanyBody>> getCompanyList(@Query("page") int page, @QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/company/task")
    Observable<StandardBody<GetDesignerTaskBody>> getCompanyTaskList(@Query("page") int page);

    /**
     * Has no separate page parameter, so paging, like any filter, must go in the map.
     */
    @GET("/v1/website/center/company/site/list")
    Observable<StandardBody<GetMyWorkSiteListBody>> getCompanyWorkSiteList(@QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/company/person")
    Observable<StandardBody<GetCompanyWorkerBody>> getCompanyWorkers();

    @GET("/v1/website/center/company/person/create")
    Observable<StandardBody<GetCompanyWorkerAddBody>> getCompanyWorkersAdd();

    @GET("/v1/website/company/yuyue")
    Observable<StandardBody<GetDesignerYuYueBody>> getCompanyYuYue();

    @GET("/v1/website/center/complaint/detail")
    Observable<StandardBody<GetComplaintDetailBody>> getComplaintDetail(@Query("id") String id);

    @GET("/v1/website/center/complaint")
    Observable<StandardBody<GetComplaintListBody>> getComplaintList();

    @GET("/v1/website/tab/show")
    Observable<StandardBody<GetConfigBody>> getConfig();

    /**
     * The construction pair below reuses GetContractAddEditBody and PostContractAddEditBean.
     * Changing either class changes both the contract and the construction forms.
     */
    @GET("/v1/website/center/tenders/add/contract")
    Observable<StandardBody<GetContractAddEditBody>> getContractAddEdit(@Query("tid") String tid, @Query("id") String id);

    /**
     * getContractFileList, getContractThirdFileList and getDepositFileList all parse
     * GetDepositFileBody from three file paths.
     */
    @GET("/v1/website/center/contract/files")
    Observable<StandardBody<GetDepositFileBody>> getContractFileList(@Query("id") String id);

    @GET("/v1/website/center/contract/index")
    Observable<StandardBody<GetContractListBody>> getContractList(@Query("tid") String tid, @Query("page") int page);

    @GET("/v1/website/center/tenders/add/construction")
    Observable<StandardBody<GetContractAddEditBody>> getContractThirdAddEdit(@Query("tid") String tid, @Query("id") String id);

    @GET("/v1/website/center/construction/files")
    Observable<StandardBody<GetDepositFileBody>> getContractThirdFileList(@Query("id") String id);

    @GET("/v1/website/center/construction/index")
    Observable<StandardBody<GetContractListBody>> getContractThirdList(@Query("tid") String tid, @Query("page") int page);

    /**
     * Shares its path with postCreateCustomer. GetCustomerInfoEditBody is also what
     * getCustomerInfoEdit and getHouseType return.
     */
    @GET("/v1/website/center/tenders/info/create")
    Observable<StandardBody<GetCustomerInfoEditBody>> getCreateCustomer();

    @GET("/v1/website/center/create/task/designer")
    Observable<StandardBody<GetCreateTaskBody>> getCreateTask(@Query("tid") String tid, @Query("id") String id);

    @GET("/v1/website/center/tenders/create/task/company")
    Observable<StandardBody<GetCreateTaskBody>> getCreateTaskCompany(@Query("id") String id);

    @GET("/v1/website/center/site/comment")
    Observable<StandardBody<GetCustomerCommentBody>> getCustomerComment();

    @GET("/v1/website/center/tenders/detail")
    Observable<StandardBody<GetCustomerDetailBody>> getCustomerDetail(@Query("id") String id);

    @GET("/v1/website/center/tenders/info")
    Observable<StandardBody<GetCustomerInfoBody>> getCustomerInfo(@Query("id") String id);

    @GET("/v1/website/center/tenders/info/edit")
    Observable<StandardBody<GetCustomerInfoEditBody>> getCustomerInfoEdit(@Query("id") String id);

    /**
     * Posts the shared BaseRequestBean and parses GetEFapiaoBody, whose nested EData type is what
     * applyFp and getFpDetail send.
     */
    @POST("v1/website/page/open/bill")
    Observable<StandardBody<GetEFapiaoBody>> getDefautFp(@Body BaseRequestBean requestBean);

    @GET("/v1/website/center/tenders/add/deposit")
    Observable<StandardBody<GetDepositAddEditBody>> getDepositAddEdit(@Query("tid") String tid, @Query("id") String id);

    @GET("/v1/website/center/deposit/files")
    Observable<StandardBody<GetDepositFileBody>> getDepositFileList(@Query("id") String id);

    @GET("/v1/website/center/deposit/index")
    Observable<StandardBody<GetDepositListBody>> getDepositList(@Query("tid") String tid, @Query("page") int page);

    @GET("/v1/website/center/tenders/choose/case")
    Observable<StandardBody<GetDesignLinkBody>> getDesignLink(@Query("id") String id);

    @GET("/v1/website/center/tenders/case")
    Observable<StandardBody<GetDesignListBody>> getDesignList(@Query("id") String id);

    @GET("/v1/website/center/comment")
    Observable<StandardBody<GetDesignerCommentBody>> getDesignerComment(@Query("case_id") String caseId, @Query("id") String id);

    @GET("/v1/website/designer/detail")
    Observable<StandardBody<GetDesignerDetailBody>> getDesignerDetail(@Query("id") String id);

    @GET("/v1/website/designer/next/case")
    Observable<StandardBody<GetDesignerDetailCaseBody>> getDesignerDetailCase(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/designer/next/comment")
    Observable<StandardBody<GetDesignerDetailCommentBody>> getDesignerDetailComment(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/designer/index")
    Observable<StandardBody<GetDesignerIndexBody>> getDesignerIndex();

    @GET("/v1/website/designer/next/index")
    Observable<StandardBody<GetDesignerIndexBody>> getDesignerList(@Query("page") int page, @QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/designer/task")
    Observable<StandardBody<GetDesignerTaskBody>> getDesignerTaskList(@Query("page") int page);

    @GET("/v1/website/designer/yuyue")
    Observable<StandardBody<GetDesignerYuYueBody>> getDesignerYuYue();

    /**
     * getDiaryDetail and getDiaryDetailSort both parse GetDiaryDetailBody from different paths.
     * Only the sort variant adds a sort parameter.
     */
    @GET("/v1/website/diary/detail")
    Observable<StandardBody<GetDiaryDetailBody>> getDiaryDetail(@Query("diary_id") String diaryId);

    @GET("/v1/website/diary/comment")
    Observable<StandardBody<GetDiaryDetailCommentBody>> getDiaryDetailComment(@Query("id") String id);

    @GET("/v1/website/diary/items")
    Observable<StandardBody<GetDiaryDetailBody>> getDiaryDetailSort(@Query("diary_id") String diaryId, @Query("sort") String sort);

    @GET("/v1/website/community/create/diary/detail")
    Observable<StandardBody<PostCreateDetailStageBody>> getDiaryDetailStage(@Query("diary_id") String diaryId);

    @GET("/v1/website/diary/next/lists")
    Observable<StandardBody<List<GetDiaryListBody>>> getDiaryListPage(@Query("page") int page);

    @GET("/v1/website/center/tenders/draw/detail")
    Observable<StandardBody<GetDrawDetailListBody>> getDrawDetail(@Query("id") String id, @Query("draw_id") String drawId);

    @GET("/v1/website/center/draw/index")
    Observable<StandardBody<GetDrawListBody>> getDrawList(@Query("tid") String tid, @Query("page") int page);

    /**
     * The read side is on "edit/draw", while postDrawPicAddEdit writes to "add/draw". Unlike the
     * budget and contract pairs, this read and write use different paths.
     */
    @GET("/v1/website/center/tenders/edit/draw")
    Observable<StandardBody<GetDrawPicAddEditBody>> getDrawPicAddEdit(@Query("id") String id, @Query("tid") String tid);

    @GET("/v1/website/member/edit/article")
    Observable<StandardBody<GetEditArticleBody>> getEditArticleInfo(@Query("id") String id);

    @GET("/v1/website/member/edit/ask")
    Observable<StandardBody<GetEditAskBody>> getEditAskInfo(@Query("id") String id);

    @GET("/v1/website/member/edit/diary")
    Observable<StandardBody<GetEditDiaryBody>> getEditDiaryInfo(@Query("id") String id);

    @GET("/v1/website/center/designer/info")
    Observable<StandardBody<GetEditDesignerBody>> getEditUserDesignerInfo();

    @GET("/v1/website/center/person/info")
    Observable<StandardBody<GetEditPersonBody>> getEditUserGzInfo();

    @GET("/v1/website/center/member/info")
    Observable<StandardBody<GetEditUserBody>> getEditUserInfo();

    @GET("/v1/website/member/edit/video")
    Observable<StandardBody<GetEditVideoBody>> getEditVideoInfo(@Query("id") String id);

    @GET("/v1/website/center/auth/user")
    Observable<StandardBody<PostFaceAuthBody>> getFaceAuth();

    /**
     * One of three goods-detail calls on the same path. getGoodDetail sends only id,
     * getMiaoShaGoodDetail adds cate_id, is_seckill and fid, and this one adds discount,
     * huodong_id and recharge. All three parse GetGoodDetailBody.
     */
    @GET("/v1/website/shop/goods/detail")
    Observable<StandardBody<GetGoodDetailBody>> getFiveGoodDetail(@Query("id") String id, @Query("discount") String discount, @Query("huodong_id") String huodongId, @Query("recharge") String recharge);

    @GET("/v1/website/center/tenders/follow/next")
    Observable<StandardBody<GetFollowListBody>> getFollowList(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/center/tenders/follow/status/change")
    Observable<StandardBody<GetFollowStatusBody>> getFollowStatusChange(@Query("id") String id, @Query("status") String status);

    @POST("v1/website/order/bill_detail")
    Observable<StandardBody<GetEFapiaoBody.EData>> getFpDetail(@Body GetEFapiaoBody.EData request);

    /**
     * FxGoodRequestBean is shared with getFxTeam and getFxUser. Those two also parse the same
     * GetMyTeamBody and differ only in path.
     */
    @POST("v2/fenxiao/goods/list")
    Observable<StandardBody<GetNewRecommendBody>> getFxRecommend(@Body FxGoodRequestBean request);

    @POST("v2/fenxiao/member/team")
    Observable<StandardBody<GetMyTeamBody>> getFxTeam(@Body FxGoodRequestBean request);

    @POST("v2/fenxiao/member/members")
    Observable<StandardBody<GetMyTeamBody>> getFxUser(@Body FxGoodRequestBean request);

    @POST("v2/fenxiao/member/info")
    Observable<StandardBody<GetFxCenterResponse>> getFxcenterData(@Body BaseRequestBean requestBean);

    /**
     * Parses GetMyOrderPageBody, the same class getOrderPage, getOrderPage2 and getShopOrderPage
     * return.
     */
    @POST("v2/fenxiao/order/list")
    Observable<StandardBody<GetMyOrderPageBody>> getFxorderPage(@Body FxOrderRequestBean request);

    @GET("/v1/website/shop/cat")
    Observable<StandardBody<GetGoodCatBody>> getGoodCats();

    @GET("/v1/website/shop/goods/comments")
    Observable<StandardBody<GetGoodCommentListBody>> getGoodCommentList(@Query("id") String id, @Query("page") int page);

    /**
     * A POST to the same "v2/goods/share_img" path that getShareImage reads with GET. This one
     * sends FxPosetBean and parses GetMyPosetBody; that one sends goods_id and parses
     * GetShareImgResponse.
     */
    @POST("v2/goods/share_img")
    Observable<StandardBody<GetMyPosetBody>> getGoodPoster(@Body FxPosetBean request);

    @POST("/v1/website/goods/record")
    Observable<StandardBody<GetGoodRecordBody>> getGoodRecord(@Body PostGoodsRecordBean request);

    @GET("v1/website/browse/goods")
    Observable<StandardBody<JiFenGoodsBrowseBean>> getGoodsBrowse();

    /**
     * getGouwuText, getjfText and getzxText all parse TextData from three carousel paths.
     */
    @GET("v1/website/shop/group/purchase/carousel")
    Observable<StandardBody<TextData>> getGouwuText();

    @GET("/v1/website/article/detail")
    Observable<StandardBody<GetGuideDetailBody>> getGuideDetail(@Query("id") String id);

    @GET("/v1/website/index/article")
    Observable<StandardBody<GetGuideBody>> getGuideIndex();

    @GET("/v1/website/article/next/lists")
    Observable<StandardBody<GetGuideIndexBody>> getGuideIndexList(@Query("page") int page, @Query("cat_id") String catId);

    @GET("/v1/website/next/article")
    Observable<StandardBody<GetGuideListBody>> getGuideList(@Query("page") int page);

    @GET("/v1/website/community/create/article")
    Observable<StandardBody<GetGuideCatFirstBody>> getGuideTitleFirst();

    @GET("/v1/website/community/article/cat/change")
    Observable<StandardBody<GetGuideCatFirstBody>> getGuideTitleSecond(@Query("cat_id") String catId);

    /**
     * getHexiao and getHexiaoDetail post the same QuanCheckRequest. Only the detail call parses a
     * payload.
     */
    @POST("v2/order/hexiao")
    Observable<StandardBody<Object>> getHexiao(@Body QuanCheckRequest request);

    @POST("v2/order/hexiao/detail")
    Observable<StandardBody<GetHexiaoDetailBody>> getHexiaoDetail(@Body QuanCheckRequest request);

    /**
     * Posts HcCheckRequest, the same class hotelCheck sends. Parses GetUserHcCardResponse, shared
     * with gethotellist, getuserCard and getuserCardList.
     */
    @POST("v2/jiudian/member/balance/hexiao_detail")
    Observable<StandardBody<GetUserHcCardResponse>> getHotelCheckDetail(@Body HcCheckRequest request);

    @GET("/v1/website/center/ajax/get/house")
    Observable<StandardBody<GetCustomerInfoEditBody>> getHouseType(@Query("home_id") String homeId);

    @GET("/v1/website/index/live")
    Observable<StandardBody<GetIndexLiveBody>> getIndexLive(@Query("page") int page);

    @GET("/v1/website/center/jf/shop/bail")
    Observable<StandardBody<GetMyBailBody>> getJFMyBail();

    @GET("v1/website/jf/shop/goods/comments")
    Observable<StandardBody<GetGoodCommentListBody>> getJfGoodCommentList(@Query("id") String id, @Query("page") int page);

    @POST("v2/shop/order/hexiao_js/list")
    Observable<StandardBody<GetMyHexiaoPageBody>> getJiesuanOrderPage(@Body PostHexiaoBean request);

    @GET("/v1/website/house/home/name")
    Observable<StandardBody<GetKeyWorkBody>> getKeyWorkList(@Query("kw") String keyword);

    @GET("v1/website/member/live_video/list")
    Observable<StandardBody<LiveShowList>> getLiveShowList();

    @GET("/v1/website/passport/login/rule")
    Observable<StandardBody<GetLoginRuleBody>> getLoginRule();

    @GET("v1/website/lucky_bag/detail")
    Observable<StandardBody<LuckBagDetail>> getLuckBagDetail(@Query("lucky_bag_id") String luckyBagId);

    @GET("/v1/website/center/tenders/measure")
    Observable<StandardBody<GetMeasureRecordBody>> getMeasureRecord(@Query("id") String id);

    @GET("/v1/website/center/tenders/measure/add")
    Observable<StandardBody<GetMeasureEditBody>> getMeasureRecordEdit(@Query("id") String id, @Query("tid") String tid);

    @GET("/v1/website/center/member/cases")
    Observable<StandardBody<GetMemberPriceBody>> getMemberPriceList();

    /**
     * is_seckill is a primitive int and is always sent, so 0 is a real value on the wire. The
     * String parameters drop out when null.
     */
    @GET("/v1/website/shop/goods/detail")
    Observable<StandardBody<GetGoodDetailBody>> getMiaoShaGoodDetail(@Query("id") String id, @Query("cate_id") String cateId, @Query("is_seckill") int isSeckill, @Query("fid") String fid);

    @GET("/v1/website/center/mobile/change")
    Observable<StandardBody<GetMobileInfoBody>> getMobileInfo();

    @GET("/v1/website/community/create/diary")
    Observable<StandardBody<GetDiaryMsgBody>> getMsgForCreateDiary();

    @GET("/v1/website/center/message/index")
    Observable<StandardBody<GetMsgIndexBody>> getMsgIndex();

    @GET("/v1/website/center/message/list")
    Observable<StandardBody<GetMsgTypeListBody>> getMsgTypeList(@Query("type") String type, @Query("page") int page);

    @GET("/v1/website/center/shop/bail")
    Observable<StandardBody<GetMyBailBody>> getMyBail();

    @GET("/v1/website/center/cases/edit")
    Observable<StandardBody<GetAddEditCaseBody>> getMyCaseAddEdit(@Query("id") String id);

    @GET("/v1/website/center/cases")
    Observable<StandardBody<GetMyCaseListBody>> getMyCaseList();

    @GET("/v1/website/center/contract")
    Observable<StandardBody<GetMyContractBody>> getMyContract();

    @GET("/v1/website/center/contract/file")
    Observable<StandardBody<GetMyContractFileBody>> getMyContractFileList(@Query("id") String id, @Query("type") String type);

    /**
     * getMyCustomer and getMyCustomerList both take only a QueryMap and parse GetMyCustomerBody.
     * getSearchCustomer parses the same class from the search path.
     */
    @GET("/v1/website/center/tenders/list")
    Observable<StandardBody<GetMyCustomerBody>> getMyCustomer(@QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/tenders/next/list")
    Observable<StandardBody<GetMyCustomerBody>> getMyCustomerList(@QueryMap Map<String, String> pageMap);

    /**
     * getMyEWallet and getMyWalletItem post the same GetEBean and parse GetMyWalletBody, which
     * getMyWallet also returns from a GET.
     */
    @POST("v2/member/wallet/card/list")
    Observable<StandardBody<GetMyWalletBody>> getMyEWallet(@Body GetEBean request);

    /**
     * Same path as the PostHexiaoBean overload of getShopOrderPage, but parsed into
     * GetOrderTitleBody instead of GetMyHexiaoPageBody.
     */
    @POST("v2/shop/order/hexiao/list")
    Observable<StandardBody<GetOrderTitleBody>> getMyHexiaoTitle(@Body PostHexiaoBean request);

    @GET("/v1/website/house/search")
    Observable<StandardBody<GetMyHomeBody>> getMyHomeIndex();

    @GET("/v1/website/center/jifen")
    Observable<StandardBody<GetMyMoneyScoreBody>> getMyMoneyScore(@Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * getMyOrderTitle and getOrderPage share this path. This one always sends has_list as an int
     * and parses GetOrderTitleBody; getOrderPage sends search_key instead and parses
     * GetMyOrderPageBody.
     */
    @GET("/v2/website/center/order/list")
    Observable<StandardBody<GetOrderTitleBody>> getMyOrderTitle(@Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize, @Query("has_list") int hasList);

    @GET("/v1/website/center/wallet")
    Observable<StandardBody<GetMyWalletBody>> getMyWallet(@Query("page") int page);

    @POST("v2/member/wallet/card/record")
    Observable<StandardBody<GetMyWalletBody>> getMyWalletItem(@Body GetEBean request);

    @GET("/v1/website/center/site/info")
    Observable<StandardBody<GetMyWorkSiteEditBody>> getMyWorkSite(@Query("id") String id);

    @GET("/v1/website/center/site/list")
    Observable<StandardBody<GetMyWorkSiteListBody>> getMyWorkSiteList(@QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/message")
    Observable<StandardBody<GetMyWorkSiteMsgBody>> getMyWorkSiteMsg();

    /**
     * Two getOrderDetail overloads use the same path with different HTTP methods. This POST sends
     * id in the query and a PostOrderDetailBean as the body. The GET below sends id and is_shop as
     * query parameters only.
     */
    @POST("/v1/website/center/order/detail")
    Observable<StandardBody<GetOrderDetailBody>> getOrderDetail(@Query("id") String id, @Body PostOrderDetailBean request);

    /**
     * isShop is a boxed Integer, so null omits it: ("12", null) gives "?id=12" and ("12", 1) gives
     * "?id=12&is_shop=1". A bare null second argument matches both overloads and needs a cast to
     * compile.
     */
    @GET("/v1/website/center/order/detail")
    Observable<StandardBody<GetOrderDetailBody>> getOrderDetail(@Query("id") String id, @Query("is_shop") Integer isShop);

    @GET("/v1/website/center/jf/order/detail")
    Observable<StandardBody<GetScoreOrderDetailBody>> getOrderDetailScore(@Query("id") String id);

    @GET("/v2/website/center/order/list")
    Observable<StandardBody<GetMyOrderPageBody>> getOrderPage(@Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize, @Query("search_key") String searchKey);

    /**
     * Like getOrderPage, plus is_coupon, which is omitted when null. With isCoupon null, both
     * methods send the same URL.
     */
    @GET("/v2/website/center/order/list")
    Observable<StandardBody<GetMyOrderPageBody>> getOrderPage2(@Query("status") String status, @Query("page") int page, @Query("pageSize") int pageSize, @Query("search_key") String searchKey, @Query("is_coupon") String isCoupon);

    @GET("/v1/website/center/baojia/finance")
    Observable<StandardBody<GetPayPlanBody>> getPayPlan(@Query("id") String id);

    @GET("/v1/website/center/baojia/detail")
    Observable<StandardBody<GetPayPlanDetailBody>> getPayPlanDetail(@Query("id") String id);

    @GET("/v1/website/center/baojia/finance/pay")
    Observable<StandardBody<GetPayBody>> getPayPlanPay(@Query("id") String id, @Query("type") String type);

    @GET("/v1/website/center/finance/tenders")
    Observable<StandardBody<GetPayPlanListBody>> getPayPlayList();

    @GET("/v1/website/center/finance/tenders/info")
    Observable<StandardBody<GetPayPlanListDetailBody>> getPayPlayListDetail(@Query("tid") String tid);

    /**
     * type is a primitive int and is always sent, so 0 is a real value on the wire.
     */
    @GET("/v1/website/center/finance/tenders/detail")
    Observable<StandardBody<GetPayPlanTypeDetailBody>> getPayPlayTypeDetail(@Query("tid") String tid, @Query("type") int type);

    @GET("/v1/website/center/finance/tenders/pay")
    Observable<StandardBody<GetPayQRCodeBody>> getPayQRCode(@Query("order_id") String orderId);

    /**
     * getPersonCustomer, getPersonForeman and getPersonSupervisor all parse GetForemanDetailBody,
     * each from its own person path.
     */
    @GET("/v1/website/person/customer")
    Observable<StandardBody<GetForemanDetailBody>> getPersonCustomer(@Query("id") String id);

    @GET("/v1/website/person/foreman")
    Observable<StandardBody<GetForemanDetailBody>> getPersonForeman(@Query("id") String id);

    @GET("/v1/website/center/tenders/relation")
    Observable<StandardBody<GetPersonListBody>> getPersonList(@Query("id") String id);

    @GET("/v1/website/person/supervisor")
    Observable<StandardBody<GetForemanDetailBody>> getPersonSupervisor(@Query("id") String id);

    @POST("v2/pft/good/daily/price")
    Observable<StandardBody<GetPftDatesResponse>> getPftDates(@Body PftDatesRequest request);

    /**
     * Same endpoint as getPftDates but returns a plain Retrofit Call. execute() runs the request
     * on the calling thread and enqueue() runs it asynchronously. A Call can be executed only
     * once, so a retry needs clone(). A non-2xx reply is reported through Response.isSuccessful
     * rather than as an exception.
     */
    @POST("v2/pft/good/daily/price")
    Call<StandardBody<GetPftDatesResponse>> getPftDates2(@Body PftDatesRequest request);

    @GET("/v1/website/center/baojia/cost")
    Observable<StandardBody<GetPriceDetailBody>> getPriceDetail(@Query("id") String id);

    @GET("/v1/website/center/baojia/index")
    Observable<StandardBody<GetPriceListBody>> getPriceList(@Query("tid") String tid, @Query("page") int page);

    /**
     * The payload is a bare list of QueryPurchaseProductResponse.Info. PurchaseProductBean is also
     * the body of getSupplyProjectList and getWorkProjectList.
     */
    @POST("/v1/website/purchase/products")
    Observable<StandardBody<List<QueryPurchaseProductResponse.Info>>> getPurchaseProductList(@Body PurchaseProductBean request);

    /**
     * GetQanProductListRequest is also the body of getShopInfo, so a field added to it is sent to
     * both paths.
     */
    @POST("v2/quan/good/list")
    Observable<StandardBody<QuanProductResponse>> getQuanProduct(@Body GetQanProductListRequest request);

    /**
     * Uses the "api/" prefix. A null city sends the request without parameters.
     */
    @GET("api/random/coupon/list")
    Observable<StandardBody<RondomCouponListBody>> getRandomCouponList(@Query("city") String city);

    @GET("/v1/website/next/recommend")
    Observable<StandardBody<GetRecommendBody>> getRecommend(@Query("page") int page);

    @GET("/v1/website/center/recommend/activity")
    Observable<StandardBody<GetRecommendActivityBody>> getRecommendActivity();

    @GET("api/new_user/user_register_coupon")
    Observable<StandardBody<RegisterCouponBody>> getRegisterCoupon();

    @GET("/v1/website/passport/choose/from")
    Observable<StandardBody<GetRegisterBody>> getRegisterInfo();

    @GET("/v1/website/center/jf/order/comment")
    Observable<StandardBody<GetCommentOrderBody>> getScoreCommentInfo(@Query("id") String id, @Query("fid") String fid);

    @GET("/v1/website/jf/shop/goods/detail")
    Observable<StandardBody<GetScoreGoodDetailBody>> getScoreGoodDetail(@Query("id") String id);

    @GET("/v1/website/center/jf/order/list")
    Observable<StandardBody<GetScoreOrderTitleBody>> getScoreMyOrderTitle();

    /**
     * Same path as getScoreMyOrderTitle, which sends no parameters. This one adds status and an
     * always-sent page, and both parse GetScoreOrderTitleBody.
     */
    @GET("/v1/website/center/jf/order/list")
    Observable<StandardBody<GetScoreOrderTitleBody>> getScoreOrderPage(@Query("status") String status, @Query("page") int page);

    @GET("/v1/website/jf/shop/index")
    Observable<StandardBody<GetScoreShopIndexBody>> getScoreShopIndex();

    @GET("/v1/website/house/detail")
    Observable<StandardBody<GetSearchCaseListBody>> getSearchCaseList(@Query("page") int page, @Query("id") String id);

    @GET("/v1/website/center/tenders/search")
    Observable<StandardBody<GetMyCustomerBody>> getSearchCustomer(@Query("page") int page, @Query("kw") String keyword);

    @GET("/v1/website/house/lists")
    Observable<StandardBody<GetSearchHouseStyleBody>> getSearchHouseStyle(@Query("id") String id);

    @GET("/v1/website/house/next/lists")
    Observable<StandardBody<GetSearchHouseStyleBody>> getSearchHouseStyleList(@Query("page") int page, @QueryMap Map<String, String> pageMap);

    @GET("/v1/website/search")
    Observable<StandardBody<GetSearchIndexBody>> getSearchIndex();

    @GET("/v1/website/house/home/list")
    Observable<StandardBody<GetSearchMyHomeBody>> getSearchMyHome(@Query("kw") String keyword, @Query("page") int page);

    /**
     * The payload is declared as ArrayList rather than List, so the converter must build that
     * concrete class, and callers receive it without a cast.
     */
    @GET("api/service_merchant/category_list")
    Observable<StandardBody<ArrayList<ServiceCategoryBody>>> getServiceCategoryList();

    @POST("api/service_merchant/merchant_detail")
    Observable<StandardBody<ServiceDetailBody>> getServiceDetail(@Body PostServiceListBean request);

    /**
     * getServiceDetail and getServiceList post the same PostServiceListBean. The list variant
     * returns an ArrayList of ServiceBody.
     */
    @POST("api/service_merchant/merchant_list")
    Observable<StandardBody<ArrayList<ServiceBody>>> getServiceList(@Body PostServiceListBean request);

    @GET("/v1/website/center/user/settled")
    Observable<StandardBody<GetSettledBody>> getSettledAuth();

    @POST("v1/website/quan/cur_shop_quan")
    Observable<StandardBody<CanUseDiscountResponse>> getShopDiscount(@Body GetUseableDiscountRequest requestBean);

    @GET("/v1/website/center/shop/info")
    Observable<StandardBody<GetShopEditBody>> getShopEdit();

    @GET("/v1/website/shop/search")
    Observable<StandardBody<GetShopKeyBody>> getShopHotKeyWord();

    @GET("/v1/website/shop/next_hots")
    Observable<StandardBody<GetShopHotShopBody>> getShopHotSopIndex(@Query("page") int page);

    @GET("/v1/website/shop/next_shop")
    Observable<StandardBody<GetShopHotStoreBody>> getShopHotStoreIndex(@Query("page") int page);

    /**
     * Overloads of getShopHotStoreIndex on one path. With a null keyword, this sends the same URL
     * as the one-argument form.
     */
    @GET("/v1/website/shop/next_shop")
    Observable<StandardBody<GetShopHotStoreBody>> getShopHotStoreIndex(@Query("page") int page, @Query("kw") String keyword);

    @GET("/v1/website/shop/search_shop")
    Observable<StandardBody<GetShopHotStoreBody>> getShopHotStoreIndex2(@Query("page") int page);

    /**
     * Same overload pair on the search_shop path: a null keyword makes this identical on the wire
     * to the one-argument getShopHotStoreIndex2.
     */
    @GET("/v1/website/shop/search_shop")
    Observable<StandardBody<GetShopHotStoreBody>> getShopHotStoreIndex2(@Query("page") int page, @Query("kw") String keyword);

    @GET("/v1/website/shop/index")
    Observable<StandardBody<GetShopIndexBody>> getShopIndex();

    @POST("/v2/shop/info")
    Observable<StandardBody<ShopInfoResponse>> getShopInfo(@Body GetQanProductListRequest request);

    @GET("/v1/website/center/shop/license")
    Observable<StandardBody<GetCompanyLicenseBody>> getShopLicense();

    /**
     * The two getShopOrderPage overloads go to different paths: this PostDeleteOrderBean form to
     * "v2/shop/order/list", and the PostHexiaoBean form to "v2/shop/order/hexiao/list". They also
     * parse different classes, so the argument type decides both the endpoint and the result.
     */
    @POST("v2/shop/order/list")
    Observable<StandardBody<GetMyOrderPageBody>> getShopOrderPage(@Body PostDeleteOrderBean request);

    @POST("v2/shop/order/hexiao/list")
    Observable<StandardBody<GetMyHexiaoPageBody>> getShopOrderPage(@Body PostHexiaoBean request);

    /**
     * Same path and body class as the PostDeleteOrderBean getShopOrderPage, but parsed into
     * GetOrderTitleBody.
     */
    @POST("v2/shop/order/list")
    Observable<StandardBody<GetOrderTitleBody>> getShopOrderTitle(@Body PostDeleteOrderBean request);

    @POST("v2/adv/side")
    Observable<StandardBody<GetHomeSideAdResponse>> getSideAd(@Body BaseRequestBean requestBean);

    @GET("/v1/website/center/baojia/space/change")
    Observable<StandardBody<GetPayPlanDetailBody>> getSpaceInfo(@Query("id") String id, @Query("space_id") String spaceId);

    @POST("v2/shop/tongji")
    Observable<StandardBody<GetStoreDetailResponse>> getStoreCount(@Body PostDataStoreBean request);

    /**
     * The two-argument getStoreDetail adds goods_id. A null goodsId sends the same URL as the
     * one-argument form.
     */
    @GET("/v1/website/shop/shop/detail")
    Observable<StandardBody<GetStoreDetailBody>> getStoreDetail(@Query("id") String id, @Query("goods_id") String goodsId);

    @POST("api/user/add_shop_view")
    Observable<StandardBody<Object>> getStoreDetailRecore(@Body PostStoreDetailRecordBean request);

    @POST("v2/order/shop/tui/detail")
    Observable<StandardBody<GetOrderDetailBody>> getStoreTOrderDetail(@Body TuiOrderBean request);

    /**
     * Posts the GetGoodCateListRequest that getGoodCateList and getTuangouProduct also send, and
     * parses SubDetailResponse.
     */
    @POST("v2/shop/sub/detail_menu")
    Observable<StandardBody<SubDetailResponse>> getSubDetail(@Body GetGoodCateListRequest request);

    /**
     * getSupplyProjectList and getWorkProjectList post the same PurchaseProductBean and both parse
     * a list of WorkProjectResponse; only the path differs.
     */
    @POST("/v1/website/purchase/suppliers")
    Observable<StandardBody<List<WorkProjectResponse>>> getSupplyProjectList(@Body PurchaseProductBean request);

    @POST("v1/website/trackshop/order/tui_detail")
    Observable<StandardBody<GetOrderDetailBody>> getTOrderDetail(@Body TuiOrderBean request);

    @POST("v2/fenxiao/cash/list")
    Observable<StandardBody<GetTixianResultBody>> getTixianList(@Body FxTixianBean request);

    @POST("v2/fenxiao/cash/detail")
    Observable<StandardBody<GetMyTixianBody>> getTixianResult(@Body FxTixianResultBean request);

    @GET("/v1/website/index/annunciation")
    Observable<StandardBody<GetTodayHotBody>> getTodayHotList();

    /**
     * Posts the shared BaseRequestBean and parses GetTouristResponse. The create, update and
     * delete calls use TouristRequest instead.
     */
    @POST("/v2/member/tourist/list")
    Observable<StandardBody<GetTouristResponse>> getTouristList(@Body BaseRequestBean requestBean);

    @POST("v1/website/trackshop/order/wuliu_list")
    Observable<StandardBody<List<WuliuCompany>>> getTradnCompany(@Body TuiWuliuOrderBean request);

    /**
     * Parses the same GetAddFollowBody as getAddFollow. Any of its three String parameters that is
     * null is omitted.
     */
    @GET("/v1/website/center/tenders/tripartite/agreement")
    Observable<StandardBody<GetAddFollowBody>> getTriAgreement(@Query("tid") String tid, @Query("agreement_id") String agreementId, @Query("type") String type);

    @GET("/v1/website/shop/trolley/tongji")
    Observable<StandardBody<GetTrolleyPriceBody>> getTrolleyTotalPrice(@Query("id") String id);

    @GET("/v1/website/center/original")
    Observable<StandardBody<GetOriginalBody>> getUploadOriginal(@Query("tid") String tid);

    @GET("/v1/website/center/original/tenders")
    Observable<StandardBody<GetOriginalListBody>> getUploadOriginalList();

    @GET("/v1/website/member/detail/article")
    Observable<StandardBody<GetUserDynamicBody>> getUserArticleList(@Query("user_id") String userId, @Query("page") int page);

    @GET("/v1/website/member/detail/ask")
    Observable<StandardBody<GetUserAskBody>> getUserAskList(@Query("user_id") String userId, @Query("page") int page);

    @GET("/v1/website/member/detail/diary")
    Observable<StandardBody<GetUserDiaryBody>> getUserDiaryList(@Query("user_id") String userId, @Query("page") int page);

    @GET("/v1/website/center/live/userSig")
    Observable<StandardBody<GetUserSigBody>> getUserSig();

    @GET("/v1/website/member/detail/video")
    Observable<StandardBody<GetUserVideoBody>> getUserVideoList(@Query("user_id") String userId, @Query("page") int page);

    @GET("/v1/website/video/detail")
    Observable<StandardBody<GetVideoDetailBody>> getVideoDetail(@Query("id") String id);

    @GET("/v1/website/video/comments")
    Observable<StandardBody<GetVideoDetailCommentBody>> getVideoDetailComment(@Query("id") String id, @Query("page") int page);

    /**
     * getVideoIndex and getVideoIndexList read the same path. The first sends no parameters and
     * parses GetVideoBody; the second sends page and cat_id and parses GetVideoListBody.
     */
    @GET("/v1/website/index/video")
    Observable<StandardBody<GetVideoBody>> getVideoIndex();

    @GET("/v1/website/index/video")
    Observable<StandardBody<GetVideoListBody>> getVideoIndexList(@Query("page") int page, @Query("cat_id") String catId);

    /**
     * getVideoList and getVideoListPage share this path and result class. Only the paged form
     * sends page and cat_id.
     */
    @GET("/v1/website/video/lists")
    Observable<StandardBody<GetVideoListBody>> getVideoList();

    @GET("/v1/website/video/lists")
    Observable<StandardBody<GetVideoListBody>> getVideoListPage(@Query("page") int page, @Query("cat_id") String catId);

    @GET("/v1/website/community/create/video")
    Observable<StandardBody<GetGuideCatFirstBody>> getVideoTitleFirst();

    @GET("/v1/website/community/video/cat/change")
    Observable<StandardBody<GetGuideCatFirstBody>> getVideoTitleSecond(@Query("cat_id") String catId);

    @GET("v1/website/video/category")
    Observable<StandardBody<VideoCateData>> getVideoType();

    @POST("/v1/website/purchase/work_projects")
    Observable<StandardBody<List<WorkProjectResponse>>> getWorkProjectList(@Body PurchaseProductBean request);

    @GET("/v1/website/site/detail/diary")
    Observable<StandardBody<GetWorkSiteCommentDetailBody>> getWorkSiteCommentDetail(@Query("id") String id);

    @GET("/v1/website/site/next/comment")
    Observable<StandardBody<GetWorkSiteCommentListBody>> getWorkSiteCommentList(@Query("item_id") String itemId, @Query("page") int page);

    @GET("/v1/website/site/detail")
    Observable<StandardBody<GetWorkSiteDetailBody>> getWorkSiteDetail(@Query("id") String id);

    /**
     * page is always sent; site_id, status and sort are dropped individually when null.
     */
    @GET("/v1/website/site/ajax/diary")
    Observable<StandardBody<GetWorkSiteDetailDiaryListBody>> getWorkSiteDetailDiaryList(@Query("page") int page, @Query("site_id") String siteId, @Query("status") String status, @Query("sort") String sort);

    @GET("/v1/website/person/next/site")
    Observable<StandardBody<GetWorkSiteForemanBody>> getWorkSiteForemanList(@Query("page") int page, @Query("type") String type, @Query("id") String id);

    @GET("/v1/website/site/index")
    Observable<StandardBody<GetWorkSiteBody>> getWorkSiteIndex();

    @GET("/v1/website/site/next/index")
    Observable<StandardBody<GetWorkSiteBody>> getWorkSiteList(@Query("page") int page, @QueryMap Map<String, String> pageMap);

    @GET("/v1/website/center/site/person")
    Observable<StandardBody<GetWorkSiteMemberBody>> getWorkSiteMember(@Query("id") String id);

    @GET("/v1/website/center/site/create/item")
    Observable<StandardBody<GetWorkSiteOnlineBody>> getWorkSiteOnline(@Query("id") String id);

    @GET("/v1/website/center/site/times")
    Observable<StandardBody<GetWorkSiteTimeBody>> getWorkSiteTime(@Query("id") String id);

    /**
     * followAdminIds is a single String, so any list of ids must already be joined by the caller.
     * postWorkerChoose writes to this same path.
     */
    @GET("/v1/website/center/tenders/follow/user/check")
    Observable<StandardBody<GetWorkerChooseBody>> getWorkerChoose(@Query("id") String id, @Query("status") String status, @Query("follow_admin_ids") String followAdminIds);

    @GET("/v1/website/get/citys")
    Observable<StandardBody<GetYuYueCityBody>> getYuYueCity(@Query("province") String provinceID);

    @POST("v2/good/branch/list")
    Observable<StandardBody<BranchListResponse>> getadapteBranch(@Body PostBranchRequest request);

    @POST("v2/shop/branch/order/list")
    Observable<StandardBody<GetDhxBody>> getdhx(@Body GetDhxBean request);

    @POST("v2/shop/order/send/go_send")
    Observable<StandardBody<GetFhInfoBody>> getfhInfo(@Body FhInfoBean request);

    /**
     * Mixes a body with an order_id query parameter. A null orderId drops the parameter, but a
     * null request throws before sending.
     */
    @POST("v2/fenxiao/order/detail")
    Observable<StandardBody<GetMyOrderBody>> getfxOrderDetail(@Body FxOrderBean request, @Query("order_id") String orderId);

    /**
     * HcCardTypeRequest is the body of this, getuserCard and hcCharge, so its fields go to three
     * paths that parse three different response classes.
     */
    @POST("v2/jiudian/recharge/money/list")
    Observable<StandardBody<GetHcCardTypeResponse>> gethcCardTypelist(@Body HcCardTypeRequest request);

    @POST("v2/jiudian/recharge/card/list")
    Observable<StandardBody<GetHcCardResponse>> gethcCardlist(@Body BaseRequestBean requestBean);

    @POST("v2/jiudian/balance/record/hexiao_list")
    Observable<StandardBody<GetUserHcCardResponse>> gethotellist(@Body HcCardListRequest request);

    /**
     * POSTs to the relative form of the path that getScoreCatGoodList reads with a GET on an
     * absolute path. Both parse JfStoreResponse. The body is BaoxiuListRequest, the class
     * baoxiuList also sends.
     */
    @POST("v1/website/jf/shop/goods/list")
    Observable<StandardBody<JfStoreResponse>> getjfSearch(@Body BaoxiuListRequest request);

    @GET("v1/website/jf/shop/goods/order/carousel")
    Observable<StandardBody<TextData>> getjfText();

    @POST("v2/website/quan/pay_quan")
    Observable<StandardBody<GetPayQuanBody>> getquan(@Body GetpPayQuanBean request);

    @POST("v2/jiudian/member/balance/qrcode")
    Observable<StandardBody<GetUserHcCardResponse>> getuserCard(@Body HcCardTypeRequest request);

    @POST("v2/jiudian/member/balance/qrcode_list")
    Observable<StandardBody<GetUserHcCardResponse>> getuserCardList(@Body BaseRequestBean requestBean);

    @GET("v1/website/shop/sign/contract/carousel")
    Observable<StandardBody<TextData>> getzxText();

    @POST("v1/website/yyt/userbind/gq_contract")
    Observable<StandardBody<Object>> gongqi(@Body GongqiBean request);

    @POST("v1/website/yyt/gas/save")
    Observable<StandardBody<Object>> gongshanApply(@Body GongshanApplyRequest request);

    @POST("v1/website/yyt/gas/list")
    Observable<StandardBody<GongshanListResponse>> gongshanList(@Body GongshanListRequest request);

    /**
     * The body is KaipiaoApplyRequest, the class kaipiaoApply and kaipiaoType also send, while the
     * payload is a list of GongshanTypeResponse.Item.
     */
    @POST("v1/website/yyt/gas/type")
    Observable<StandardBody<List<GongshanTypeResponse.Item>>> gongshanType(@Body KaipiaoApplyRequest request);

    @POST("v2/jiudian/recharge/order/place")
    Observable<StandardBody<GetHcChargeResponse>> hcCharge(@Body HcCardTypeRequest request);

    @POST("v2/jiudian/member/balance/hexiao")
    Observable<StandardBody<Object>> hotelCheck(@Body HcCheckRequest request);

    @POST("v1/website/yyt/invoicing")
    Observable<StandardBody<Object>> kaipiaoApply(@Body KaipiaoApplyRequest request);

    @POST("v1/website/yyt/invoice/application_type")
    Observable<StandardBody<List<BaoxiuTypeResponse.Item>>> kaipiaoType(@Body KaipiaoApplyRequest request);

    /**
     * multiplydelTOrderDetail and multiplygetTOrderDetail post the same TuiOrderBean to the cancel
     * and detail paths of "v2/order/tui".
     */
    @POST("v2/order/tui/cancel")
    Observable<StandardBody<Object>> multiplydelTOrderDetail(@Body TuiOrderBean request);

    @POST("v2/order/tui/detail")
    Observable<StandardBody<GetOrderDetailBody>> multiplygetTOrderDetail(@Body TuiOrderBean request);

    /**
     * Two multiplytui overloads hit "v2/order/tui". A MultipyPostTuiBean parses a
     * TuiMultiResponse, and a PostTuiBean parses a TuiWuliuOrderBean, so the bean passed decides
     * the result type.
     */
    @POST("v2/order/tui")
    Observable<StandardBody<TuiMultiResponse>> multiplytui(@Body MultipyPostTuiBean request);

    @POST("v2/order/tui")
    Observable<StandardBody<TuiWuliuOrderBean>> multiplytui(@Body PostTuiBean request);

    /**
     * Posts PostTuiBean and parses TuiReasonResponse, as tuiReason and tuiReason2 do on their own
     * paths.
     */
    @POST("v2/order/tui/goods_status")
    Observable<StandardBody<TuiReasonResponse>> multiplytuiReason(@Body PostTuiBean request);

    /**
     * normalUserList and specialUserList post the same NormalKnUserBean. The special variant
     * returns a bare list of GetSpecialknuserResult.Person.
     */
    @POST("v1/website/yyt/resident/list")
    Observable<StandardBody<GetNormalknuserResult>> normalUserList(@Body NormalKnUserBean request);

    /**
     * The order_apply, detail, list and edit calls, plus the cg role calls, all post
     * QueryPurchaseProductBean. A field added to it is sent to every one of those paths.
     */
    @POST("v1/website/purchase/order_apply")
    Observable<StandardBody<Object>> orderApply(@Body QueryPurchaseProductBean request);

    @POST("v1/website/purchase/order_apply_detail")
    Observable<StandardBody<QueryPurchaseProductResponse>> orderApplyDetail(@Body QueryPurchaseProductBean request);

    /**
     * orderApplyList and orderCheckList both parse OrderProcessResponse from different paths.
     */
    @POST("v1/website/purchase/order_apply_list")
    Observable<StandardBody<OrderProcessResponse>> orderApplyList(@Body QueryPurchaseProductBean request);

    @POST("v1/website/purchase/order_edit")
    Observable<StandardBody<QueryPurchaseProductResponse>> orderApplyUpdate(@Body QueryPurchaseProductBean request);

    @POST("v1/website/cg/role/auth_list")
    Observable<StandardBody<OrderProcessResponse>> orderCheckList(@Body QueryPurchaseProductBean request);

    /**
     * orderWuliu and scoreOrderWuliu post the same OrderWuliuBean and parse OrderWuliuResponse,
     * from the shop and jf order paths.
     */
    @POST("v1/website/trackshop/order/order_wuliu")
    Observable<StandardBody<OrderWuliuResponse>> orderWuliu(@Body OrderWuliuBean request);

    @POST("v2/pft/post/order")
    Observable<StandardBody<Object>> pftorders(@Body PftOrderRequest request);

    /**
     * postAddPageInvertRecord and postAddPageViewRecord use the "api/user" prefix, each with its
     * own bean, and parse only the envelope.
     */
    @POST("api/user/add_page_invert")
    Observable<StandardBody<Object>> postAddPageInvertRecord(@Body PostAddPageInvertRecordBean request);

    @POST("api/user/add_page_view")
    Observable<StandardBody<Object>> postAddPageViewRecord(@Body PostAddPageViewRecordBean request);

    @POST("/v1/website/center/case/adopt")
    Observable<StandardBody<Object>> postAdopt(@Body PostAdoptBean request);

    @POST("/v1/website/center/designer/adopt")
    Observable<StandardBody<Object>> postAdoptDesigner(@Body PostAdoptDesignerBean request);

    @POST("/v1/website/center/supervisor/adopt")
    Observable<StandardBody<Object>> postAdoptGz(@Body PostAdoptDesignerBean request);

    /**
     * The payload is typed String, so the data field must arrive as a JSON string for parsing to
     * succeed.
     */
    @POST("/v1/website/center/company/baojia/adopt")
    Observable<StandardBody<String>> postAdopterBaojia(@Body PostBaojiaBean request);

    @POST("/v1/website/article/comment/create")
    Observable<StandardBody<Object>> postArticleComment(@Body PostArticleCommentBean request);

    @POST("/v1/website/article/comment/reply")
    Observable<StandardBody<Object>> postArticleDetailCommentReply(@Body PostDiaryDetailReplyBean request);

    /**
     * PostAskAdoptBean is also the body of postDeleteItemDiary, on a diary path.
     */
    @POST("/v1/website/ask/ajax/adopt")
    Observable<StandardBody<Object>> postAskCommentAdopt(@Body PostAskAdoptBean request);

    @POST("/v1/website/ask/ajax/answer")
    Observable<StandardBody<Object>> postAskDetailReply(@Body PostAskDetailReplayBean request);

    /**
     * PostAuditStatusBean is the body of the baojia, budget, contract, construction, deposit and
     * draw audit calls, so one bean change affects all six.
     */
    @POST("/v1/website/center/baojia/audit")
    Observable<StandardBody<Object>> postAuditStatus(@Body PostAuditStatusBean request);

    /**
     * postAdopt, postCancelAdopt, postBaojiaAdopt and postBaojiaCancelAdopt all post
     * PostAdoptBean, to case and baojia adopt paths and their cancel variants.
     */
    @POST("/v1/website/center/baojia/adopt")
    Observable<StandardBody<Object>> postBaojiaAdopt(@Body PostAdoptBean request);

    @POST("/v1/website/center/baojia/adopt/cancel")
    Observable<StandardBody<Object>> postBaojiaCancelAdopt(@Body PostAdoptBean request);

    @POST("/v1/website/center/tenders/add/budget")
    Observable<StandardBody<Object>> postBudgetAddEdit(@Body PostBudgetAddEditBean request);

    @POST("/v1/website/center/budget/audit")
    Observable<StandardBody<Object>> postBudgetStatus(@Body PostAuditStatusBean request);

    @POST("v1/website/dialing/record")
    Observable<StandardBody<Object>> postCallInfo(@Body PostCallInfoBean request);

    @POST("/v1/website/center/case/adopt/cancel")
    Observable<StandardBody<Object>> postCancelAdopt(@Body PostAdoptBean request);

    @POST("/v1/website/center/auth/cancel")
    Observable<StandardBody<Object>> postCancelAuth(@Body BaseRequestBean requestBean);

    /**
     * Sends the same PostCollectBean as postCollect, which adds the favorite, while this path
     * removes it.
     */
    @POST("v1/website/cancel_favorites")
    Observable<StandardBody<Object>> postCancelCollect(@Body PostCollectBean request);

    /**
     * PostDeleteOrderBean is the body of the cancel, sign, delete and jf order calls and of two
     * shop order list calls, despite their different purposes.
     */
    @POST("/v1/website/center/order/cancel")
    Observable<StandardBody<Object>> postCancelOrder(@Body PostDeleteOrderBean request);

    /**
     * A GET with no parameters whose payload is a bare list of CancelReasonListBody.
     */
    @GET("v1/website/trackshop/order/cancel_reason_list")
    Observable<StandardBody<List<CancelReasonListBody>>> postCancelReasonList();

    /**
     * PostCompanyHonorBean is posted by postCaseEditPics, postCaseImgs, postCompanyBanner and
     * postCompanyHonor to four different paths.
     */
    @POST("/v1/website/center/cases/photos")
    Observable<StandardBody<Object>> postCaseEditPics(@Body PostCompanyHonorBean request);

    @POST("/v1/website/center/company/cases/photos")
    Observable<StandardBody<Object>> postCaseImgs(@Body PostCompanyHonorBean request);

    /**
     * The payload is a list of untyped Object, so only the list's size and the envelope are usable
     * without casting.
     */
    @POST("/v1/website/center/change/all_view")
    Observable<StandardBody<List<Object>>> postChangeMessageState(@Body ChangeMessageBean request);

    @POST("/v1/website/center/recharge")
    Observable<StandardBody<PostChargeBody>> postCharge(@Body PostChargeBean request);

    /**
     * The payload is parsed as a String-to-String map, so every value in the server's object must
     * be a string for parsing to succeed.
     */
    @POST("/v2/chongzhi/show")
    Observable<StandardBody<Map<String, String>>> postChargeInfo(@Body BaseRequestBean requestBean);

    @POST("/v1/website/center/auth/company")
    Observable<StandardBody<PostFaceAuthBody>> postCompanyAuth(@Body PostCompanyAuthBean request);

    @POST("/v1/website/center/company/banner")
    Observable<StandardBody<Object>> postCompanyBanner(@Body PostCompanyHonorBean request);

    @POST("/v1/website/center/company/cases/delete")
    Observable<StandardBody<Object>> postCompanyCaseDelete(@Body PostCompanyCaseDelBean request);

    @POST("/v1/website/center/company/cases/edit")
    Observable<StandardBody<PostCaseModifyBody>> postCompanyCaseEdit(@Body PostCompanyCaseEditBean request);

    @POST("/v1/website/center/company/info")
    Observable<StandardBody<Object>> postCompanyEditSave(@Body PostCompanyEditBean request);

    @POST("/v1/website/center/company/photo")
    Observable<StandardBody<Object>> postCompanyHonor(@Body PostCompanyHonorBean request);

    @POST("/v1/website/center/company/license")
    Observable<StandardBody<Object>> postCompanyLiscense(@Body PostCompanyLicenseBean request);

    @POST("/v1/website/center/company/person/unbind")
    Observable<StandardBody<Object>> postCompanyWorkerDelete(@Body PostCompanyWorkerDeleteBean request);

    @POST("/v1/website/center/company/person/create")
    Observable<StandardBody<Object>> postCompanyWorkersAddSave(@Body PostCompanyWorkerAddBean request);

    @POST("/v1/website/center/complaint/create")
    Observable<StandardBody<Object>> postComplaintAdd(@Body PostComplaintAddBean request);

    /**
     * Posts the shared BaseRequestBean and reuses ChangePipeTypeResponse.Item as the list element
     * type.
     */
    @POST("/v1/website/center/complaint/type")
    Observable<StandardBody<List<ChangePipeTypeResponse.Item>>> postComplaintType(@Body BaseRequestBean requestBean);

    /**
     * postCompnayTaskAccept and postDesignTaskAccept send the same PostAcceptTaskBean, to company
     * and designer task paths.
     */
    @POST("/v1/website/center/company/task/accept")
    Observable<StandardBody<Object>> postCompnayTaskAccept(@Body PostAcceptTaskBean request);

    @POST("/v1/website/center/order/sign")
    Observable<StandardBody<Object>> postConfirmSignOrder(@Body PostDeleteOrderBean request);

    @POST("/v1/website/center/tenders/add/contract")
    Observable<StandardBody<Object>> postContractAddEdit(@Body PostContractAddEditBean request);

    @POST("/v1/website/center/contract/audit")
    Observable<StandardBody<Object>> postContractStatus(@Body PostAuditStatusBean request);

    @POST("/v1/website/center/tenders/add/construction")
    Observable<StandardBody<Object>> postContractThirdAddEdit(@Body PostContractAddEditBean request);

    @POST("/v1/website/center/construction/audit")
    Observable<StandardBody<Object>> postContractThirdStatus(@Body PostAuditStatusBean request);

    /**
     * postCreateArticle and postEditArticle send the same PostArticleBean; only the create or edit
     * path differs.
     */
    @POST("/v1/website/community/create/article")
    Observable<StandardBody<Object>> postCreateArticle(@Body PostArticleBean request);

    /**
     * Shares PostCreateAskBean with postEditAsk, as the article pair above does.
     */
    @POST("/v1/website/community/create/ask")
    Observable<StandardBody<Object>> postCreateAsk(@Body PostCreateAskBean request);

    @POST("/v1/website/center/tenders/info/create")
    Observable<StandardBody<Object>> postCreateCustomer(@Body PostCustomerInfoBean request);

    @POST("/v1/website/community/create/diary/detail")
    Observable<StandardBody<Object>> postCreateDiaryDetail(@Body PostCreateDiaryDetailBean request);

    /**
     * StandardBody is used raw here, so its payload type is unspecified and callers get it back
     * untyped.
     */
    @POST("v1/website/lucky_bag/create")
    Observable<StandardBody> postCreateLuckBag(@Body CreateLuckBagBean request);

    /**
     * postCreateNewDiary and postEditNewDiary share PostCreateDiaryBean and both parse
     * PostCreateDiaryBody.
     */
    @POST("/v1/website/community/create/diary")
    Observable<StandardBody<PostCreateDiaryBody>> postCreateNewDiary(@Body PostCreateDiaryBean request);

    /**
     * postCreateTask and postCreateTaskCompany send the same PostCreateTaskBean to designer and
     * company task paths.
     */
    @POST("/v1/website/center/create/task/designer")
    Observable<StandardBody<Object>> postCreateTask(@Body PostCreateTaskBean request);

    @POST("/v1/website/center/tenders/create/task/company")
    Observable<StandardBody<Object>> postCreateTaskCompany(@Body PostCreateTaskBean request);

    /**
     * Shares PostCreateVideoBean with postEditVideo.
     */
    @POST("/v1/website/community/create/video")
    Observable<StandardBody<Object>> postCreateVideo(@Body PostCreateVideoBean request);

    @POST("/v1/website/center/tenders/info/edit")
    Observable<StandardBody<Object>> postCustomerInfoEdit(@Body PostCustomerInfoBean request);

    /**
     * Posts UpdateLiveInfoBean, as postUpdateLiveInfo does, but parses a typed list of
     * LiveShowListItem.
     */
    @POST("v1/website/member/live_video/delete")
    Observable<StandardBody<List<LiveShowListItem>>> postDelLiveInfo(@Body UpdateLiveInfoBean request);

    @POST("/v1/website/center/cases/delete")
    Observable<StandardBody<Object>> postDeleteCase(@Body PostDeleteCaseBean request);

    @POST("/v1/website/center/tenders/delete/draw")
    Observable<StandardBody<Object>> postDeleteDraw(@Body PostDeleteDrawBean request);

    @POST("/v1/website/diary/item/delete")
    Observable<StandardBody<Object>> postDeleteItemDiary(@Body PostAskAdoptBean request);

    @POST("/v1/website/center/order/delete")
    Observable<StandardBody<Object>> postDeleteOrder(@Body PostDeleteOrderBean request);

    @POST("/v1/website/center/tenders/add/deposit")
    Observable<StandardBody<Object>> postDepositAddEdit(@Body PostDepositAddEditBean request);

    @POST("/v1/website/center/deposit/audit")
    Observable<StandardBody<Object>> postDepositStatus(@Body PostAuditStatusBean request);

    @POST("/v1/website/center/tenders/choose/case")
    Observable<StandardBody<Object>> postDesignLink(@Body PostDesignLinkBean request);

    @POST("/v1/website/center/designer/task/accept")
    Observable<StandardBody<Object>> postDesignTaskAccept(@Body PostAcceptTaskBean request);

    @POST("/v1/website/center/comment")
    Observable<StandardBody<Object>> postDesignerComment(@Body PostCommentDesignerBean request);

    @POST("/v1/website/center/designer/info")
    Observable<StandardBody<Object>> postDesignerModified(@Body PostModifiedDesignerBean request);

    @POST("v1/website/center/member/device_id")
    Observable<StandardBody<Object>> postDeviceId(@Body PostDeviceIdBean request);

    /**
     * postDiaryDetailCommentReply, postArticleDetailCommentReply and postVideoDetailCommentReply
     * all send PostDiaryDetailReplyBean, while the top-level comment calls use separate beans.
     */
    @POST("/v1/website/diary/comment/create")
    Observable<StandardBody<Object>> postDiaryDetailComment(@Body PostDiaryDetailCommentBean request);

    @POST("/v1/website/diary/comment/reply")
    Observable<StandardBody<Object>> postDiaryDetailCommentReply(@Body PostDiaryDetailReplyBean request);

    @POST("/v1/website/center/tenders/add/draw")
    Observable<StandardBody<Object>> postDrawPicAddEdit(@Body PostDrawPicAddEditBean request);

    @POST("/v1/website/center/draw/audit")
    Observable<StandardBody<Object>> postDrawStatus(@Body PostAuditStatusBean request);

    @POST("/v1/website/member/edit/article")
    Observable<StandardBody<Object>> postEditArticle(@Body PostArticleBean request);

    @POST("/v1/website/member/edit/ask")
    Observable<StandardBody<Object>> postEditAsk(@Body PostCreateAskBean request);

    @POST("/v1/website/member/edit/diary")
    Observable<StandardBody<PostCreateDiaryBody>> postEditNewDiary(@Body PostCreateDiaryBean request);

    @POST("v1/website/trackshop/order/change_customer_remark")
    Observable<StandardBody<Object>> postEditOrderMsg(@Body PostEditOrderMsgBean request);

    @POST("/v1/website/member/edit/video")
    Observable<StandardBody<Object>> postEditVideo(@Body PostCreateVideoBean request);

    @POST("/v1/website/center/auth/user")
    Observable<StandardBody<PostFaceAuthBody>> postFaceAuth(@Body PostFaceAuthBean request);

    @Multipart
    @POST("/v1/website/upload")
    Observable<StandardBody<PostImageBody>> postImage(@PartMap Map<String, RequestBody> partMap);

    @POST("v1/website/yyt/user/search")
    Observable<StandardBody<GetknuserResult>> postKnUserInfo(@Body PostKnUserBean request);

    /**
     * Same multipart rules as postImage, and the same PostImageBody payload, on the live thumb
     * path.
     */
    @Multipart
    @POST("v1/website/member/live_video/update_thumb")
    Observable<StandardBody<PostImageBody>> postLiveImage(@PartMap Map<String, RequestBody> partMap);

    @POST("/v1/website/center/live/push")
    Observable<StandardBody<Object>> postLivePush(@Body PostLivePushBean request);

    /**
     * postLogin is overloaded. This form sends PostLoginBean to the ajax login path, while the
     * other sends PostLogin to the quick login path; both parse PostLoginBody.
     */
    @POST("/v1/website/passport/ajax/login")
    Observable<StandardBody<PostLoginBody>> postLogin(@Body PostLoginBean request);

    @POST("/v1/website/passport/ajax/code/login")
    Observable<StandardBody<PostLoginBody>> postLoginByCode(@Body PostLoginByCodeBean request);

    /**
     * postLoginCode and postVerifyCode send the same PostLoginCodeBean to different passport paths
     * and parse only the envelope.
     */
    @POST("/v1/website/passport/loginCode")
    Observable<StandardBody<Object>> postLoginCode(@Body PostLoginCodeBean request);

    @POST("/v1/website/center/tenders/measure/add")
    Observable<StandardBody<Object>> postMeasureRecord(@Body PostMeasureBean request);

    @POST("/v1/website/center/mobile/change")
    Observable<StandardBody<Object>> postMobileInfo(@Body PostMobileInfoBean request);

    /**
     * postMsgCode, postValidCode and the login-code calls are separate requests. Any order between
     * requesting and validating a code is kept by the callers.
     */
    @POST("/v1/website/passport/msgCode")
    Observable<StandardBody<Object>> postMsgCode(@Body PostMsgBean request);

    @POST("/v1/website/center/cases/edit")
    Observable<StandardBody<PostAddEditCaseBody>> postMyCaseAddEdit(@Body PostAddEditCaseBean request);

    @POST("/v1/website/center/site/save/thumb")
    Observable<StandardBody<Object>> postMyWorkSiteBG(@Body PostMyWorkSiteBgBean request);

    @POST("/v1/website/center/site/times/save")
    Observable<StandardBody<Object>> postMyWorkSiteTime(@Body PostWorkSiteTimeBean request);

    @POST("/v1/website/center/mobile/new")
    Observable<StandardBody<Object>> postNewMobile(@Body PostNewMobileBean request);

    @POST("/v1/website/passport/forget/back")
    Observable<StandardBody<Object>> postNewPwd(@Body PostNewPwdBean request);

    @POST("/v1/website/center/site/create/item")
    Observable<StandardBody<Object>> postNewWorkSiteOnline(@Body PostNewWorkSiteBean request);

    @POST("v1/website/member/sys_setting/push_switch")
    Observable<StandardBody<Object>> postNotification(@Body PostNotification request);

    @POST("/v1/website/center/order/comment")
    Observable<StandardBody<Object>> postOrderComment(@Body PostOrderCommentBean request);

    /**
     * postOrderComment2 posts the PostOrderCommentBean that postOrderComment and
     * postScoreOrderComment also send. postOrderCommentmul uses a separate
     * MulPostOrderCommentBean.
     */
    @POST("v2/good/comment")
    Observable<StandardBody<Object>> postOrderComment2(@Body PostOrderCommentBean request);

    @POST("v2/good/comment/mul")
    Observable<StandardBody<Object>> postOrderCommentmul(@Body MulPostOrderCommentBean request);

    @POST("/v1/website/center/original")
    Observable<StandardBody<Object>> postOriginalPic(@Body PostOriginalBean request);

    @POST("/v1/website/center/person/info")
    Observable<StandardBody<Object>> postPersonModified(@Body PostModifiedPersonBean request);

    @POST("api/random/coupon/receive")
    Observable<StandardBody<RondomCouponReceiveBody>> postRandomCouponReceive(@Body CouponReceiveBean request);

    @POST("/v1/website/center/change/view")
    Observable<StandardBody<Object>> postReadMsg(@Body PostReadBean request);

    /**
     * PostLikesBean is also the body of postLike and postView, so one bean serves the like, report
     * and view paths.
     */
    @POST("/v1/website/user/report")
    Observable<StandardBody<Object>> postReport(@Body PostLikesBean request);

    /**
     * Although the name starts with "post", this is a GET. A null mobile leaves the only parameter
     * out.
     */
    @GET("v1/website/reseller/info")
    Observable<StandardBody<FxSellerInfoBean>> postResellerInfo(@Query("mobile") String mobile);

    @POST("v1/website/reseller/orders")
    Observable<StandardBody<FxSellerOrderBean>> postResellerOrder(@Body PostResellerOrderBean request);

    @POST("v1/website/reseller/promote")
    Observable<StandardBody<FxSellerPromoteBean>> postResellerPromote(@Body PostResellerPromoteBean request);

    @POST("v1/website/reseller/users")
    Observable<StandardBody<FxSellerUsersBean>> postResellerUsers(@Body PostResellerUsersBean request);

    /**
     * The four jf order actions, cancel, sign, pickup and delete, each post PostDeleteOrderBean
     * and parse only the envelope.
     */
    @POST("/v1/website/center/jf/order/cancel")
    Observable<StandardBody<Object>> postScoreCancelOrder(@Body PostDeleteOrderBean request);

    @POST("/v1/website/center/jf/order/sign")
    Observable<StandardBody<Object>> postScoreConfirmSignOrder(@Body PostDeleteOrderBean request);

    @POST("/v1/website/center/jf/order/pickup")
    Observable<StandardBody<Object>> postScoreConfirmZitiOrder(@Body PostDeleteOrderBean request);

    @POST("/v1/website/center/jf/order/delete")
    Observable<StandardBody<Object>> postScoreDeleteOrder(@Body PostDeleteOrderBean request);

    /**
     * Same path and single amount parameter as postCheckScoreGoods, but parsed into the enveloped
     * PostQiZheGoodsBody.
     */
    @GET("v1/website/huodong/goods")
    Observable<StandardBody<PostQiZheGoodsBody>> postScoreGoods(@Query("amount") String amount);

    @POST("/v1/website/center/jf/order/comment")
    Observable<StandardBody<Object>> postScoreOrderComment(@Body PostOrderCommentBean request);

    @POST("/v1/website/search/record")
    Observable<StandardBody<GetSearchRecordBody>> postSearchRecord(@Body PostSearchRecordBean request);

    /**
     * Four methods post the same PostSearchBean to "/v1/website/post/search" and differ only in
     * the element type of PostSearchResultBody. The method chosen fixes how the result list is
     * parsed, so it must match the kind of search the bean requests.
     */
    @POST("/v1/website/post/search")
    Observable<StandardBody<PostSearchResultBody<GetAskDean>>> postSearchResultAsk(@Body PostSearchBean request);

    @POST("/v1/website/post/search")
    Observable<StandardBody<PostSearchResultBody<GetCaseIndexBody.CaseDataBean>>> postSearchResultCase(@Body PostSearchBean request);

    @POST("/v1/website/post/search")
    Observable<StandardBody<PostSearchResultBody<GetCompanyBody.CompanyDataBean>>> postSearchResultCompany(@Body PostSearchBean request);

    @POST("/v1/website/post/search")
    Observable<StandardBody<PostSearchResultBody<GetGuideBody.ArticleDataBean>>> postSearchResultGuide(@Body PostSearchBean request);

    @POST("/v1/website/center/user/settled")
    Observable<StandardBody<Object>> postSettledAuth(@Body PostSettledBean request);

    @POST("/v1/website/center/shop/info")
    Observable<StandardBody<Object>> postShopEditSave(@Body PostShopEditBean request);

    @POST("/v1/website/center/shop/license")
    Observable<StandardBody<Object>> postShopLiscense(@Body PostCompanyLicenseBean request);

    @POST("v1/website/trackshop/order/change_customer_address")
    Observable<StandardBody<Object>> postSureChangeAddress(@Body PostSureChangeAddressBean request);

    /**
     * Uses raw StandardBody like postCreateLuckBag, so no payload type is fixed.
     */
    @POST("v1/website/member/live_video/update")
    Observable<StandardBody> postUpdateLiveInfo(@Body UpdateLiveInfoBean request);

    /**
     * Posts PostDeleteItemBean to the member detail delete path and parses only the envelope.
     */
    @POST("/v1/website/member/detail/del")
    Observable<StandardBody<Object>> postUserDeleteItem(@Body PostDeleteItemBean request);

    @POST("/v1/website/center/member/info")
    Observable<StandardBody<Object>> postUserModified(@Body PostModifiedUserBean request);

    @POST("/v1/website/passport/validCode")
    Observable<StandardBody<Object>> postValidCode(@Body PostValidCodeBean request);

    @POST("/v1/website/passport/getVerifyCode")
    Observable<StandardBody<Object>> postVerifyCode(@Body PostLoginCodeBean request);

    @POST("/v1/website/video/comment/create")
    Observable<StandardBody<Object>> postVideoDetailComment(@Body PostVideoDetailCommentBean request);

    @POST("/v1/website/video/comment/reply")
    Observable<StandardBody<Object>> postVideoDetailCommentReply(@Body PostDiaryDetailReplyBean request);

    @POST("/v1/website/add/views")
    Observable<StandardBody<Object>> postView(@Body PostLikesBean request);

    @POST("/v1/website/center/tenders/add/follow")
    Observable<StandardBody<Object>> postWorkFollow(@Body PostWorkFollowBean request);

    @POST("/v1/website/center/site/info")
    Observable<StandardBody<Object>> postWorkSiteBaseInfo(@Body PostWorkSiteBaseInfoBean request);

    @POST("/v1/website/site/ajax/accept")
    Observable<StandardBody<Object>> postWorkSiteDetailAccept(@Body PostWorkSiteAcceptBean request);

    @POST("/v1/website/site/ajax/collection")
    Observable<StandardBody<Object>> postWorkSiteDetailCollection(@Body PostWorkSiteDetailCollectionBean request);

    @POST("/v1/website/site/ajax/comment")
    Observable<StandardBody<Object>> postWorkSiteDetailComment(@Body PostCommentBean request);

    @POST("v1/website/site/ajax/reply")
    Observable<StandardBody<Object>> postWorkSiteDetailCommentReplay(@Body PostCommentReplayBean request);

    @POST("/v1/website/center/tenders/follow/user/check")
    Observable<StandardBody<Object>> postWorkerChoose(@Body PostChooseWorkBean request);

    /**
     * The yuyue calls post to separate paths. postYuYueCompany and postYuYueDesigner share
     * PostYuYueDesignerBean.
     */
    @POST("/v1/website/cases/post/yuyue")
    Observable<StandardBody<Object>> postYuYueCase(@Body PostYuYueCaseBean request);

    @POST("/v1/website/company/post/yuyue")
    Observable<StandardBody<Object>> postYuYueCompany(@Body PostYuYueDesignerBean request);

    @POST("/v1/website/designer/post/yuyue")
    Observable<StandardBody<Object>> postYuYueDesigner(@Body PostYuYueDesignerBean request);

    @POST("/v1/website/save/tenders")
    Observable<StandardBody<Object>> postYuYueHouse(@Body PostYuYueHouseBean request);

    /**
     * postlittleIndex and postyytIndex post the same PostKnUserBean and both parse
     * GetyytIndexResult. postKnUserInfo also sends that bean but parses a GetknuserResult.
     */
    @POST("v1/website/cg/index")
    Observable<StandardBody<GetyytIndexResult>> postlittleIndex(@Body PostKnUserBean request);

    @GET("v1/website/live/detail")
    Observable<StandardBody<LiveDetailBean>> postliveDetail(@Query("id") String id);

    @POST("v1/website/yyt/index")
    Observable<StandardBody<GetyytIndexResult>> postyytIndex(@Body PostKnUserBean request);

    /**
     * Sends a PurchaseProduct, a different class from the PurchaseProductBean used by the purchase
     * list calls.
     */
    @POST("v1/website/purchase/product_commit")
    Observable<StandardBody<Object>> putTempProduct(@Body PurchaseProduct request);

    @POST("v1/website/purchase/product_query")
    Observable<StandardBody<QueryPurchaseProductResponse>> queryPurchaseProductList(@Body QueryPurchaseProductBean request);

    /**
     * Posts PostRefundRequest to the hexiao cancel path and parses only the envelope.
     */
    @POST("v2/shop/order/hexiao/cancel")
    Observable<StandardBody<Object>> refundQuan(@Body PostRefundRequest request);

    @POST("v2/order/tui/jf_goods")
    Observable<StandardBody<GetOrderDetailBody>> scoreCanTuiGood(@Body PostTuiBean request);

    /**
     * The jf_order tui calls mix absolute paths, as here and in scoreMultiplytui, with relative
     * ones, as in scoreMultiplygetTOrderDetail. With a base URL that carries a path, they resolve
     * under different prefixes.
     */
    @POST("/v2/jf_order/tui/cancel")
    Observable<StandardBody<Object>> scoreMultiplydelTOrderDetail(@Body TuiOrderBean request);

    @POST("v2/jf_order/tui/detail")
    Observable<StandardBody<GetOrderDetailBody>> scoreMultiplygetTOrderDetail(@Body TuiOrderBean request);

    /**
     * scoreMultiplytui and scoreShopTui hit the same "/v2/jf_order/tui" path. PostTuiBean parses a
     * TuiWuliuOrderBean and MultipyPostTuiBean parses a TuiMultiResponse, the same split as
     * multiplytui.
     */
    @POST("/v2/jf_order/tui")
    Observable<StandardBody<TuiWuliuOrderBean>> scoreMultiplytui(@Body PostTuiBean request);

    @POST("v1/website/trackshop/order/jf_order_wuliu")
    Observable<StandardBody<OrderWuliuResponse>> scoreOrderWuliu(@Body OrderWuliuBean request);

    @POST("/v2/jf_order/tui")
    Observable<StandardBody<TuiMultiResponse>> scoreShopTui(@Body MultipyPostTuiBean request);

    /**
     * submitWuliu, submitWuliu2 and scoreSubmitWuliu2 all send TuiWuliuOrderBean, the class that
     * multiplytui and scoreMultiplytui parse as their payload.
     */
    @POST("v2/jf_order/tui/user/wuliu")
    Observable<StandardBody<Object>> scoreSubmitWuliu2(@Body TuiWuliuOrderBean request);

    /**
     * scoreTuiType and tuiType post PostTuiBean and parse a list of TuiTypeResponse, from the jf
     * and shop tui_type paths.
     */
    @POST("v1/website/trackshop/order/tui_type_jf")
    Observable<StandardBody<List<TuiTypeResponse>>> scoreTuiType(@Body PostTuiBean request);

    @POST("v1/website/openaccount/merchant/list")
    Observable<StandardBody<List<GetSpecialknuserResult.Person>>> specialUserList(@Body NormalKnUserBean request);

    @POST("v1/website/trackshop/order/tui_wuliu")
    Observable<StandardBody<Object>> submitWuliu(@Body TuiWuliuOrderBean request);

    @POST("v2/order/tui/user/wuliu")
    Observable<StandardBody<Object>> submitWuliu2(@Body TuiWuliuOrderBean request);

    /**
     * submitfhInfo sends SubFhInfoBean, while getfhInfo sends FhInfoBean to the neighbouring
     * go_send path.
     */
    @POST("v2/shop/order/send/add_send")
    Observable<StandardBody<Object>> submitfhInfo(@Body SubFhInfoBean request);

    @POST("v1/website/yyt/ventilation/save")
    Observable<StandardBody<Object>> tongqiApply(@Body TongqiApplyRequest request);

    /**
     * Posts StopTongqiApplyRequest to the account cancel path, not to the ventilation path that
     * tongqiApply uses.
     */
    @POST("v1/website/yyt/account/cancel")
    Observable<StandardBody<Object>> tongqiApply2(@Body StopTongqiApplyRequest request);

    @POST("v1/website/yyt/ventilation/list")
    Observable<StandardBody<TongqiListResponse>> tongqiList(@Body TongqiListRequest request);

    @POST("v1/website/yyt/ventilation/type")
    Observable<StandardBody<List<TongqiTypeResponse.Item>>> tongqiType(@Body ChangePipeApplyRequest request);

    /**
     * tui and tui2 post the same PostTuiBean to trackshop paths that differ only in a trailing
     * "2", as tuiReason and tuiReason2 do.
     */
    @POST("v1/website/trackshop/order/tui")
    Observable<StandardBody<Object>> tui(@Body PostTuiBean request);

    @POST("v1/website/trackshop/order/tui2")
    Observable<StandardBody<Object>> tui2(@Body PostTuiBean request);

    /**
     * Parses GetHomeSideAdResponse, the same class getSideAd returns, from the tui auth path.
     */
    @POST("v2/order/tui/auth")
    Observable<StandardBody<GetHomeSideAdResponse>> tuiAuth(@Body PostAuthTuiBean request);

    @POST("v1/website/trackshop/order/tui_goods_status")
    Observable<StandardBody<TuiReasonResponse>> tuiReason(@Body PostTuiBean request);

    @POST("v1/website/trackshop/order/tui_goods_status2")
    Observable<StandardBody<TuiReasonResponse>> tuiReason2(@Body PostTuiBean request);

    @POST("v1/website/trackshop/order/tui_type")
    Observable<StandardBody<List<TuiTypeResponse>>> tuiType(@Body PostTuiBean request);

    @POST("v2/fenxiao/cash/weixin/delete")
    Observable<StandardBody<Object>> unbindWechat(@Body BindWechatBean request);

    @POST("v1/website/yyt/user/unbind")
    Observable<StandardBody<Object>> unbindknUser(@Body UnbindBindKnUserBean request);

    /**
     * is_android is a String query parameter, so the value is sent as given and only null omits
     * it.
     */
    @GET("v1/website/version")
    Observable<StandardBody<VersionData>> update(@Query("is_android") String isAndroid);

    @POST("v2/fenxiao/cash/card/save")
    Observable<StandardBody<Object>> updateBankCard(@Body FxBankCardBean request);

    /**
     * Posts ProductNumberBean to the purchase product_edit path and parses only the envelope.
     */
    @POST("v1/website/purchase/product_edit")
    Observable<StandardBody<Object>> updatePorductNumber(@Body ProductNumberBean request);

    @POST("/v2/member/tourist/update")
    Observable<StandardBody<Object>> updateTourist(@Body TouristRequest request);

    /**
     * Posts knqRequest to the v2 coupon ref path and parses only the envelope.
     */
    @POST("v2/coupon/ref")
    Observable<StandardBody<Object>> upkn(@Body knqRequest request);

    /**
     * Posts YuejieListRequest and parses YuejieListResponse. Neither class is used by any other
     * method here.
     */
    @POST("v1/website/yyt/charge/list")
    Observable<StandardBody<YuejieListResponse>> yuejieList(@Body YuejieListRequest request);
}
