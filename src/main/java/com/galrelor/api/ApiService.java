/*
 * Declares the app's HTTP API as a Retrofit interface. Each method binds one endpoint path and
 * HTTP verb, and Retrofit turns a call into a request built from the parameter annotations, then
 * decodes the response body into the declared bean type. Most methods take the session token first
 * and send it as a request header named token, while a few, such as getSMSCode, phoneLogin,
 * weixinLogin, reportRequestError and getImUserInfo, send no token. Scalar arguments become URL
 * query parameters even on POST requests, and JSON payloads travel as a RequestBody the caller
 * builds. Every method returns an RxJava 3 Observable, so Retrofit needs an RxJava 3 call adapter.
 * The interface holds no state and imposes no order between calls.
 */
package com.galrelor.api;

import com.galrelor.bean.AccountListBean;
import com.galrelor.bean.AttentionFansBean;
import com.galrelor.bean.BalanceInfoBean;
import com.galrelor.bean.BannerBeanNew;
import com.galrelor.bean.BindPhoneBean;
import com.galrelor.bean.BuildOrderInfoBean;
import com.galrelor.bean.BuildParmarsBean;
import com.galrelor.bean.BuyRecordsBean;
import com.galrelor.bean.BuyWelfareBean;
import com.galrelor.bean.CityBean;
import com.galrelor.bean.ClearMessageBean;
import com.galrelor.bean.CollectionBean;
import com.galrelor.bean.CollectionListBean;
import com.galrelor.bean.CommentSubmitBean;
import com.galrelor.bean.CommentTopBean;
import com.galrelor.bean.CommonMoreCourseListBean;
import com.galrelor.bean.ConcerUserBean;
import com.galrelor.bean.ConcernBean;
import com.galrelor.bean.CreditBean;
import com.galrelor.bean.DiaryBean;
import com.galrelor.bean.DiaryCollectBean;
import com.galrelor.bean.DiaryComment;
import com.galrelor.bean.DiaryDetailBean;
import com.galrelor.bean.DiaryLikeBean;
import com.galrelor.bean.DiaryReleaseBean;
import com.galrelor.bean.DisscussMessageBean;
import com.galrelor.bean.DynamicLearnBean;
import com.galrelor.bean.DynamicNewLearnBean;
import com.galrelor.bean.EndPayBean;
import com.galrelor.bean.ExamListBean;
import com.galrelor.bean.ExamNewResultBean;
import com.galrelor.bean.ExamResultBean;
import com.galrelor.bean.ExchangeWelfareBean;
import com.galrelor.bean.FlkclbBean;
import com.galrelor.bean.GradeBean;
import com.galrelor.bean.GradeDetailBean;
import com.galrelor.bean.GradeNewDetailBean;
import com.galrelor.bean.GroupIntroBean;
import com.galrelor.bean.GroupInviteBean;
import com.galrelor.bean.GroupOriBean;
import com.galrelor.bean.GroupResultBean;
import com.galrelor.bean.GroupRuleBean;
import com.galrelor.bean.GroupRulesBean;
import com.galrelor.bean.HallAllCourseBean;
import com.galrelor.bean.HallAllListnewBean;
import com.galrelor.bean.HallLiveBean;
import com.galrelor.bean.HallLiveState;
import com.galrelor.bean.HeadAndFootBean;
import com.galrelor.bean.HomeConcernBean;
import com.galrelor.bean.HomeConcernSubmitBean;
import com.galrelor.bean.HotWordBean;
import com.galrelor.bean.HttpRespond;
import com.galrelor.bean.IMInviteBean;
import com.galrelor.bean.IMUserinfoBean;
import com.galrelor.bean.IndustryBean;
import com.galrelor.bean.IntegralBean;
import com.galrelor.bean.IntegralRankBean;
import com.galrelor.bean.IntroduceBean;
import com.galrelor.bean.InviteBean;
import com.galrelor.bean.InviteListBean;
import com.galrelor.bean.IsCanExamBean;
import com.galrelor.bean.KcflBean;
import com.galrelor.bean.KlPayBean;
import com.galrelor.bean.KlResultBean;
import com.galrelor.bean.LearnGroupBean;
import com.galrelor.bean.LearnGroupDetailsBean;
import com.galrelor.bean.LearnHistory;
import com.galrelor.bean.LearnHistoryBean;
import com.galrelor.bean.LearnRankBean;
import com.galrelor.bean.LikeBean;
import com.galrelor.bean.LiveIntroBean;
import com.galrelor.bean.LiveMainBean;
import com.galrelor.bean.LiveTutorBean;
import com.galrelor.bean.LoginBean;
import com.galrelor.bean.MessageRecommendBean;
import com.galrelor.bean.OriginalPayBean;
import com.galrelor.bean.PartnerInfoBean;
import com.galrelor.bean.PayBean;
import com.galrelor.bean.PersonInfoBean;
import com.galrelor.bean.PersonalResourceListBean;
import com.galrelor.bean.ProfitBean;
import com.galrelor.bean.PushBean;
import com.galrelor.bean.PushMessageBean;
import com.galrelor.bean.QABean;
import com.galrelor.bean.QADetailBean;
import com.galrelor.bean.QaListBean;
import com.galrelor.bean.QaQuziPayBean;
import com.galrelor.bean.QaResultListBean;
import com.galrelor.bean.QuestionListBean;
import com.galrelor.bean.QuestionPointBean;
import com.galrelor.bean.ReadOrderBean;
import com.galrelor.bean.RecommendHomeBean;
import com.galrelor.bean.RegisterWelfareListBean;
import com.galrelor.bean.RobotBean;
import com.galrelor.bean.SMScodeBean;
import com.galrelor.bean.SavePersonInfoBean;
import com.galrelor.bean.SaveResourceBean;
import com.galrelor.bean.ScoreInfoHomeBean;
import com.galrelor.bean.SearchAndStudentBean;
import com.galrelor.bean.SearchContentBean;
import com.galrelor.bean.SearchCourseBean;
import com.galrelor.bean.SearchSchoolBean;
import com.galrelor.bean.SelfTestBean;
import com.galrelor.bean.SonCommentBean;
import com.galrelor.bean.StcIsPassBean;
import com.galrelor.bean.StuRankBean;
import com.galrelor.bean.StuStatusBean;
import com.galrelor.bean.StudentDetailBean;
import com.galrelor.bean.SubmitNewQuestionBean;
import com.galrelor.bean.SubmitSelectedResourceBean;
import com.galrelor.bean.SuggestionBean;
import com.galrelor.bean.TutorInfoBean;
import com.galrelor.bean.TxhDtBean;
import com.galrelor.bean.TxhMoreBean;
import com.galrelor.bean.UnReadMessageBean;
import com.galrelor.bean.UndergoSubmitBean;
import com.galrelor.bean.UpdateBean;
import com.galrelor.bean.UploadBean;
import com.galrelor.bean.UserInfoNewBean;
import com.galrelor.bean.VideoDetailNewBean;
import com.galrelor.bean.VideoShareBean;
import com.galrelor.bean.ViewedRecordsBean;
import com.galrelor.bean.WatchReportBean;
import com.galrelor.bean.WelfareBean;
import com.galrelor.bean.WelfareInfoBean;
import com.galrelor.bean.WxResponseBean;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface ApiService {
    //获取banner
    @GET("/course/product")
    Observable<BannerBeanNew> getBanners(
            @Header("token") String token);

    //获取会场课程列表
    @GET("/course/")
    Observable<FlkclbBean> getFlkclb(@Header("token") String token, @Query("categoryId") int categoryId, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取资讯列表详情
    @GET("/articles/trends")
    Observable<TxhDtBean> getTxHDt(@Query("size") int size);

    //三级详情
    @GET("/articles/")
    Observable<TxhMoreBean> getTxhDtChildList(@Query("articleClass") int articleClass, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);

    //介绍页面
    @POST("/playPage/getBriefPage")
    Observable<IntroduceBean> getIntroduce(@Header("token") String token, @Query("videoId") int videoId, @Query("courseId") int courseId);

    //获取课程评论
    @POST("/playPage/getComment")
    Observable<CommentTopBean> getCommentList(@Header("token") String token, @Query("videoId") int videoId, @Query("page") int page, @Query("size") int size);

    //获取课程二级评论
    @POST("/playPage/getSonComment")
    Observable<SonCommentBean> getChildComment(@Header("token") String token, @Query("commentId") int commentId, @Query("page") int page, @Query("size") int size, @Query("videoId") int videoId);

    //专辑关注
    @POST("/firstPage/concern")
    Observable<ConcernBean> concern(@Header("token") String token, @Query("videoId") int videoId, @Query("tutorId") int tutorId, @Query("isconcernflag") boolean concern);

    //用户关注
    @POST("/firstPage/concernUser")
    Observable<ConcerUserBean> concerUser(@Header("token") String token, @Query("userId") int userId, @Query("isconcernflag") boolean concern);

    //收藏
    @POST("/firstPage/collection")
    Observable<CollectionBean> collect(@Header("token") String token, @Query("videoId") int videoId, @Query("isCollection") boolean isCollection);

    //点赞
    @POST("/firstPage/likeIt")
    Observable<LikeBean> like(@Header("token") String token, @Query("videoId") int videoId, @Query("isLikeIt") boolean isLikeIt);

    //留下评论
    @POST("/playPage/createComment")
    Observable<CommentSubmitBean> createComment(@Header("token") String token, @Query("commentId") int commentId, @Query("content") String content, @Query("videoId") int videoId);

    //发送自测结果
    @POST("/exam/sendExamResult")
    Observable<SubmitNewQuestionBean> reportQuestionAnswer(@Header("token") String token, @Query("topicId") int topicId, @Query("anwser") String anwser, @Query("examId") int examId, @Query("batchNumber") String batchNumber, @Query("examLength") int examLength);

    //获取自测题目列表
    @POST("/exam/topic")
    Observable<QuestionListBean> getQuestionList(@Header("token") String token, @Query("examId") int examId);

    //上报观看记录
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/person/sendMemberWatchInfo")
    Observable<WatchReportBean> reportWatchInfo(@Header("token") String token, @Body RequestBody videoInfo);

    //分享页面
    @POST("/video/getVideoShareInfo")
    Observable<VideoShareBean> getVideoShareDetail(@Header("token") String token, @Query("videoId") int videoId);

    //资源保存
    @POST("/person/saveResource")
    Observable<SaveResourceBean> saveResoure(@Header("token") String token, @Query("resourceName") String resourceName);

    //获取搜索框热点词
    @GET("/hot-word/searchlist")
    Observable<HotWordBean> requestSearch(@Header("token") String token);

    //视频搜索
    @GET("/video/search")
    Observable<SearchContentBean> getSearchContent(@Header("token") String token, @Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //课程搜索
    @GET("/course/search")
    Observable<SearchCourseBean> getSearchCourse(@Header("token") String token, @Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //用户、老师
    @GET("/tutor/search")
    Observable<SearchAndStudentBean> getSearchStudentAndTeacher(@Header("token") String token, @Query("keyword") String keyword, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //考试列表
    @POST("/exam/list")
    Observable<ExamListBean> getExamList(@Header("token") String token, @Query("type") int type);

    //获取自测结果
    @POST("/exam/result")
    Observable<ExamResultBean> getExamResult(@Header("token") String token, @Query("examId") int examId);

    //获取历史记录
    @POST("/learn-history/list")
    Observable<LearnHistoryBean> getlearnHistoryList(@Header("token") String token, @Query("pageNo") int pageNo);

    //获取学习历史
    @GET("/ktl-user-info/getLearnHistory")
    Observable<HttpRespond<LearnHistory>> getLearnHistoryList(@Header("token") String token, @Query("pageNum") int pageNum);

    //获取优惠券
    @GET("/welare/getAllWelareList")
    Observable<HttpRespond<WelfareBean>> getAllWelfareList(@Header("token") String token, @Query("pageNum") int pageNum);

    //获取老师详情页信息
    @POST("/firstPage/getTutorInfo")
    Observable<TutorInfoBean> getTutorInfo(@Header("token") String token, @Query("page") int page, @Query("size") int size, @Query("tutorId") int tutorId);

    //获取学员页面信息
    @POST("/firstPage/getPersonInfo")
    Observable<StudentDetailBean> getPersonInfo(@Header("token") String token, @Query("personId") int personId);

    //获取个人信息
    @POST("/person/getPersonInfo")
    Observable<PersonInfoBean> getPersonInfo(@Header("token") String token);

    //获取用户信息
    @POST("/user/getUserInfo")
    Observable<UserInfoNewBean> getUserInfoNew(@Header("token") String token);

    //获取视频详情页信息
    @GET("/video/getVideoInfoPage")
    Observable<VideoDetailNewBean> getVideoInfoPage(@Header("token") String token, @Query("videoId") int videoId, @Query("courseId") int courseId, @Query("pageNum") Integer pageNum);

    //获取课程选择随堂测题目列表
    @POST("/clasExam/testExam")
    Observable<QuestionListBean> getSTcList(@Header("token") String token, @Query("videoId") int videoId);

    //我的提问列表
    @GET("/question/getMyQuestionList")
    Observable<HttpRespond<QaListBean>> getMyQuestionList(@Header("token") String token, @Query("pageNum") int pageNum);

    //关注列表
    @POST("/welfare/getConcernAndFans")
    Observable<AttentionFansBean> getFansAttentions(@Header("token") String token, @Query("page") int page, @Query("size") int size, @Query("persionId") int persionId, @Query("tutorId") int tutorId, @Query("type") int type);

    //我的回答列表
    @GET("/question/getMyAnswerList")
    Observable<HttpRespond<QaResultListBean>> getMyAnswerList(@Header("token") String token, @Query("pageNum") int pageNum);

    //当前观看记录
    @GET("/course/getCurrentViewVideo")
    Observable<ViewedRecordsBean> getViewedRecoreds(@Header("token") String token);

    //购买页
    @GET("/course/getCommentInfo")
    Observable<BuildOrderInfoBean> getBuildOrderInfo(@Header("token") String token, @Query("commodityId") int commodityId);

    //获取下单参数
    @POST("/firstPage/productCategory")
    Observable<BuildParmarsBean> buildOrderInfoParmras(@Header("token") String token, @Query("videoId") int videoId);

    //创建订单
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/payment/begin")
    Observable<PayBean> getOrderInfo(@Header("token") String token, @Body RequestBody orderInfo);

    //查询支付结果
    @GET("/payment/getPayInfo")
    Observable<KlResultBean> getKlResult(@Header("token") String token, @Query("orderId") String orderId);

    //购买商品
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/buy/commodity")
    Observable<KlPayBean> klCoinPay(@Header("token") String token, @Body RequestBody body);

    //判断能否考试
    @POST("/exam/canexam")
    Observable<IsCanExamBean> checkIsCanExam(@Header("token") String token, @Query("examId") int examId);

    //线上班级
    @GET("/school/onlineClass")
    Observable<HttpRespond<ArrayList<GradeBean.DataDTO>>> onlineClass(@Header("token") String token);

    /**
     * Works like onlineClass but calls the offline path. Both calls decode into an HttpRespond
     * wrapping a list of GradeBean.DataDTO. Any change to that nested DTO must therefore fit the
     * payload of both endpoints, not just one.
     */
    @GET("/school/offlineClass")
    Observable<HttpRespond<ArrayList<GradeBean.DataDTO>>> offlineClass(@Header("token") String token);
    //班级同学列表
    @GET("/school/onlineClassMate")
    Observable<HttpRespond<GradeNewDetailBean>> onlineClassMate(@Header("token") String token, @Query("classNumber") int classNumber,@Query("pageNum") int pageNum,@Query("semester") String semester);
    /**
     * Takes the same parameters as onlineClassMate but calls the offline path. classNumber and
     * pageNum are primitives, so they are always sent, and a zero goes out as the text 0. semester
     * is a String, so Retrofit leaves the semester key out entirely when it is null, instead of
     * sending an empty or literal value.
     */
    @GET("/school/offlineClassMate")
    Observable<HttpRespond<GradeNewDetailBean>> offlineClassMate(@Header("token") String token, @Query("classNumber") int classNumber,@Query("pageNum") int pageNum,@Query("semester") String semester);

    /**
     * Returns the same GradeNewDetailBean as the two class-mate calls above, but sends only the
     * token header and a page number. No class number or semester is attached to this request.
     */
    @GET("/school/myClassMate")
    Observable<HttpRespond<GradeNewDetailBean>> myClassMate(@Header("token") String token, @Query("pageNum") int pageNum);


    //获取专辑页正文内容
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/firstPage/moreCourseVideo")
    Observable<CommonMoreCourseListBean> getMoreCommonCourseList(@Header("token") String token, @Body RequestBody body);

    //获取专辑页正文内容
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/firstPage/moreTutorVideo")
    Observable<CommonMoreCourseListBean> getMoreCommonTeacherCourseList(@Header("token") String token, @Body RequestBody body);

    //获取个人全部优惠券
    @POST("/ktl-user-info/getPersonAllWare")
    Observable<RegisterWelfareListBean> getRegisterWelfareList(@Header("token") String token);

    //微信登录
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/user/weixinLogin")
    Observable<WxResponseBean> weixinLogin(@Body RequestBody body);

    //上报请求错误
    @Headers({"Content-type:application/json;charset=UTF-8", "baseUrl:two"})
    @POST("/robot/send")
    Observable<RobotBean> reportRequestError(@Query("access_token") String assessToken, @Body RequestBody body);

    //创建随堂测结果
    @POST("/clasExam/sendTestExamResult")
    Observable<SubmitNewQuestionBean> reportStcQuestion(@Header("token") String token, @Query("topicId") int topicId, @Query("videoId") int videoId, @Query("examId") int examId, @Query("anwser") String anwser, @Query("batchNumber") String batchNumber, @Query("examLength") int examLength);

    //获取随堂测答案
    @POST("/clasExam/testResult")
    Observable<ExamNewResultBean> getStcExamResult(@Header("token") String token, @Query("videoId") int videoId, @Query("examId") int examId);

    //判断课程是否解锁
    @POST("/clasExam/isPassVideoTest")
    Observable<StcIsPassBean> getStcIsPass(@Header("token") String token, @Query("videoId") int videoId);

    /**
     * Fetches with only the token header, with no category or paging. The whole reply decodes into
     * HallAllCourseBean. getHallCourseList below narrows the request by category and page instead.
     */
    @GET("/course/getAllCourses")
    Observable<HallAllCourseBean> getHallAllCourse(@Header("token") String token);

    //获取所有课程分类
    @GET("/course/hallCategory")
    Observable<KcflBean> getHallKcfl(@Header("token") String token);

    /**
     * A POST with no body and no query parameters, so the token header is the only input the
     * server receives. The reply is read directly as CreditBean, without the HttpRespond wrapper.
     */
    @POST("/credit-detail/point")
    Observable<CreditBean> getCreditinfo(@Header("token") String token);

    /**
     * Both parameters are boxed Integers, so a null drops that key from the URL instead of sending
     * a value. For example, categoryId 5 with pageNum null produces only ?categoryId=5. The same
     * GET path is also declared by getQAList and getLiveBroadcastList with other result types, so
     * each method reads that response through its own bean.
     */
    @GET("/course/getCoursesByCategoryId")
    Observable<HallAllListnewBean> getHallCourseList(@Header("token") String token, @Query("categoryId") Integer categoryId, @Query("pageNum") Integer pageNum);

    //获取课程专辑分类
    @GET("/course/category")
    Observable<KcflBean> getKcfl(@Header("token") String token);

    /**
     * pageNum is boxed, so passing null sends the request with no paging key. The reply is
     * unwrapped as an HttpRespond carrying a QABean, the same payload type getQAList reads from a
     * different path.
     */
    @GET("/course/getAnswerQuestions")
    Observable<HttpRespond<QABean>> getAnswerQuestions(@Header("token") String token, @Query("pageNum") Integer pageNum);

    //获取全部动态
    @GET("/articles/allTrends")
    Observable<DynamicNewLearnBean> getDynamicList(@Header("token") String token, @Query("pageNum") Integer pageNum, @Query("pageSize") Integer pageSize);

    /**
     * Looks up one question by id. Because questionId is boxed, a null sends the request with no
     * questionId parameter at all, since Retrofit skips null query values.
     */
    @GET("/course/getQuestionById")
    Observable<HttpRespond<QADetailBean>> getQADetails(@Header("token") String token, @Query("questionId") Integer questionId);

    /**
     * Uses the same GET path as getHallCourseList and getLiveBroadcastList, but decodes the
     * response as an HttpRespond of QABean. A change to this bean's fields affects only this
     * method's view of that response, not the other two callers. Both arguments are boxed, so
     * either may be omitted by passing null.
     */
    @GET("/course/getCoursesByCategoryId")
    Observable<HttpRespond<QABean>> getQAList(@Header("token") String token, @Query("categoryId") Integer categoryId, @Query("pageNum") Integer pageNum);

    /**
     * Takes nothing beyond the token header. The reply is read as an HttpRespond carrying a
     * QaQuziPayBean.
     */
    @GET("/question/getQuestionPayInfo")
    Observable<HttpRespond<QaQuziPayBean>> getQuziPayInfo(@Header("token") String token);

    //自测题获取提示
    @POST("/exam/viewtip")
    Observable<QuestionPointBean> getQuestionPoint(@Header("token") String token, @Query("videoId") int videoId);

    //获取用户最新版本信息
    @POST("/person/checkAndUpdate")
    Observable<UpdateBean> getUpdateInfo(@Header("token") String token, @Query("channel") String channel, @Query("versionCode") int versionCode);

    //积分页面获取总积分值
    @POST("/integral/getIntegral")
    Observable<IntegralBean> getIntegral(@Header("token") String token, @Query("page") int page, @Query("size") int size);

    //学习排行
    @GET("/learn-history/getLearnUsers")
    Observable<HttpRespond<ArrayList<StuRankBean>>> getLearnRank(@Header("token") String token);

    /**
     * Sent without a token header, so it does not depend on an existing session. The phone number
     * goes in the URL query of a POST whose body is empty.
     */
    @POST("/user/getSms")
    Observable<SMScodeBean> getSMSCode(@Query("phone") String phone);

    /**
     * Also sent without a token. The caller serialises the login data into the RequestBody, and
     * the Content-type declared here replaces whatever media type that body was built with, so the
     * request is always labelled JSON UTF-8.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/user/login")
    Observable<LoginBean> phoneLogin(@Body RequestBody body);

    //获取推荐数据
    @POST("/user/getFirstPage")
    Observable<HttpRespond<RecommendHomeBean>> getRecommendList(@Header("token") String token, @Query("page") int page, @Query("size") int size);

    /**
     * A tokenless POST carrying phone and validateCode as query parameters. The reply uses the raw
     * HttpRespond type with no payload type given, so only HttpRespond's own fields are filled.
     */
    @POST("/user/getLoginSms")
    Observable<HttpRespond> getLoginSms(@Query("phone") String phone, @Query("validateCode") String validateCode);

    /**
     * Tokenless like getLoginSms and takes the same phone argument. The reply is also the raw
     * HttpRespond type, with no typed payload.
     */
    @POST("/validate/getValideteCodePicture")
    Observable<HttpRespond> getValidaCodePicture(@Query("phone") String phone);

    //上报设备信息
    @POST("/user/sendUserEquipmentInfo")
    @Headers("Content-type:application/json;charset=UTF-8")
    Observable<HttpRespond> reportStartTime(@Header("token") String token, @Body RequestBody body);

    //得到会场直播数据列表
    @GET("/course/getCoursesByCategoryId")
    Observable<HttpRespond<HallLiveBean>> getLiveBroadcastList(@Header("token") String token, @Query("categoryId") int categoryId, @Query("pageNum") int pageNum);

    //获取推送消息
    @GET("/pushMessage/getMessageContent")
    Observable<PushMessageBean> getPushMessage(@Header("token") String token, @Query("batchNumber") String batchNumber, @Query("from") String from);

    /**
     * liveId is a String, so a null id drops the parameter rather than sending a value. The reply
     * is the raw HttpRespond type.
     */
    @POST("/liveRoom/outLiveRoomLogin")
    Observable<HttpRespond> outLiveRoomLogin(@Header("token") String token, @Query("liveId") String liveId);

    //解锁体验券
    @POST("/ktl-user-info/courseExchange")
    Observable<ExchangeWelfareBean> exchangeWelfare(@Header("token") String token, @Query("code") String code);

    //获取直播页的直播间
    @GET("/course/getLiveRoomList")
    Observable<HttpRespond<HallLiveBean>> getLiveRoomList(@Header("token") String token, @Query("pageNum") int pageNum);

    //我的小组
    @GET("/school/myLearnGroup")
    Observable<LearnGroupBean> getLearnGroup(@Header("token") String token);

    //获取pcm链接
    @GET("/pcm/getPcmToken")
    Observable<HttpRespond> getPcmToken(@Header("token") String token);

    //上传pcm文件
    @Multipart
    @POST("/pcm/uploadPcm")
    Observable<HttpRespond> uploadPcm(@Header("token") String token, @Part MultipartBody.Part video);

    //选择学校
    @POST("/person/getSchools")
    Observable<SearchSchoolBean> getSearchSchools(@Header("token") String token, @Query("schoolName") String schoolName);

    //获取个人的专辑
    @POST("/person/getResources")
    Observable<PersonalResourceListBean> getResourcesList(@Header("token") String token);

    //专辑勾选
    @POST("/person/selecteAllResource")
    Observable<SubmitSelectedResourceBean> submitSelectedResource(@Header("token") String token, @Query("resourceIds") String resourceIds);

    //获取城市列表一类的数据
    @POST("/person/getCityCode")
    Observable<CityBean> getCityList(@Header("token") String token);

    //获取行业数据
    @POST("/person/getIndustryCode")
    Observable<IndustryBean> getIndustryList(@Header("token") String token);

    //添加个人经历
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/person/addPersonIntrodution")
    Observable<UndergoSubmitBean> addExperence(@Header("token") String token, @Body RequestBody body);

    //保存个人信息
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/person/savePersonInfo")
    Observable<SavePersonInfoBean> savePersonInfo(@Header("token") String token, @Body RequestBody body);

    //意见反馈
    @POST("/person/sendOpinion")
    Observable<SuggestionBean> suggestionReport(@Header("token") String token, @Body RequestBody body);

    //文件上传
    @Multipart
    @POST("/welfare/uploadPersonProfile")
    Observable<UploadBean> uploadFile(@Header("token") String token, @Part MultipartBody.Part file);


    //绑定手机号
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/user/bindPhone")
    Observable<BindPhoneBean> bindPhone(@Header("token") String token, @Body RequestBody body);

    //优惠券介绍
    @POST("/ktl-user-info/getWelfareInfo")
    Observable<WelfareInfoBean> getWelfareInfo(@Header("token") String token);


    /**
     * The path segment /welare/ is shared with getAllWelfareList and the rank endpoints further
     * down, and it must match the server path exactly. welfareInfoId is a primitive int, so it is
     * always sent.
     */
    @GET("/welare/getBuyWelare")
    Observable<HttpRespond<BuyWelfareBean>> getBuyWelfare(@Header("token") String token, @Query("welfareInfoId") int welfareInfoId);

    /**
     * POSTs to the same /message/view path that getUnReadMessageCount reads with GET, so only the
     * HTTP verb tells the two requests apart. type is boxed, so passing null leaves it out of the
     * query.
     */
    @POST("/message/view")
    Observable<ClearMessageBean> clearMessageCount(@Header("token") String token, @Query("type") Integer type);

    //购买记录
    @POST("/course-order/purchaseRecordsList")
    Observable<BuyRecordsBean> getBuyRecords(@Header("token") String token, @Query("pageNo") int pageNo);

    //邀请列表
    @POST("/welfare/purchaseRecord")
    Observable<InviteListBean> getInviteList(@Header("token") String token, @Query("page") int page, @Query("size") int size);

    //获取邀请二维码
    @POST("/welfare/getQRCode")
    Observable<InviteBean> invite(@Header("token") String token, @Query("type") String type);

    //收藏列表
    @POST("/collection/list")
    Observable<CollectionListBean> getCollectionList(@Header("token") String token, @Query("pageNo") int pageNo);

    //钱包
    @GET("/userInfo/account")
    Observable<BalanceInfoBean> getBalanceInfo(@Header("token") String token, @Query("from") int from);

    /**
     * Sends only the token header, with no paging parameter, unlike smallCourseAccountList below,
     * which takes a pageNum. The reply is read directly as AccountListBean.
     */
    @GET("/userInfo/accountList")//获取个人收支明细信息
    Observable<AccountListBean> getAccountList(@Header("token") String token);

    //小课账户明细
    @GET("/userInfo/smallCourseAccountList")
    Observable<HttpRespond<ReadOrderBean>> smallCourseAccountList(@Header("token") String token, @Query("pageNum") int pageNum);

    //合伙人信息
    @GET("/partner/getPartner")
    Observable<PartnerInfoBean> getPartnerInfo(@Header("token") String token);

    //我的收益信息
    @GET("/partner/getMyProfitInfo")
    Observable<ProfitBean> getProfitInfo(@Header("token") String token);

    //积分排行
    @GET("/welare/integralRank")
    Observable<IntegralRankBean> getIntegRank(@Header("token") String token);

    //学力排行榜
    @GET("/welare/creditRank")
    Observable<LearnRankBean> getLearnRankList(@Header("token") String token);

    //添加收藏
    @POST("/diary/collected")
    Observable<HttpRespond> diaryCollected(@Header("token") String token, @Query("diaryId") String diaryId);

    //校园日记收藏列表
    @GET("/diary/getDiaryCollectionList")
    Observable<HttpRespond<DiaryCollectBean>> getDiaryCollectionList(@Header("token") String token, @Query("pageNum") int pageNum);


    //校园日记详情
    @GET("/diary/getDiaryInfo")
    Observable<HttpRespond<DiaryDetailBean>> getDiaryInfo(@Header("token") String token, @Query("diaryId") String diaryId);

    //校园日记底部信息
    @GET("/diary/getDiaryFootPage")
    Observable<HttpRespond<DiaryLikeBean>> getDiaryFootPage(@Header("token") String token, @Query("diaryId") String diaryId);

    //添加点赞
    @POST("/diary/liked")
    Observable<HttpRespond<DiaryLikeBean>> diaryLiked(@Header("token") String token, @Query("diaryId") String diaryId);

    //取消点赞
    @POST("/diary/disLiked")
    Observable<HttpRespond<DiaryLikeBean>> diaryDisLiked(@Header("token") String token, @Query("diaryId") String diaryId);

    //取消收藏
    @POST("/diary/disCollected")
    Observable<HttpRespond> diaryDisCollected(@Header("token") String token, @Query("diaryId") String diaryId);

    //校园日记列表
    @GET("/diary/getDiaryList")
    Observable<HttpRespond<DiaryBean>> getDiaryList(@Header("token") String token, @Query("pageNum") int pageNum);

    //发布日记提示
    @GET("/diary/publishDiaryAlert")
    Observable<HttpRespond<DiaryReleaseBean>> publishDiaryAlert(@Header("token") String token);

    /**
     * The comment text travels as a query parameter on a POST rather than in the body. Retrofit
     * therefore percent-encodes characters such as spaces and ampersands, and long text makes the
     * URL itself longer. A null comment drops that key.
     */
    @POST("/diary/comment")
    Observable<HttpRespond> diaryComment(@Header("token") String token, @Query("diaryId") String diaryId, @Query("comment") String comment);

    /**
     * Takes pageNum before diaryId, the reverse of diaryComment's diaryId-first order, so
     * positional call sites need checking when either signature changes. Both values are sent as
     * named query keys, so the order the server reads them in does not matter.
     */
    @GET("/diary/getStudentComments")
    Observable<HttpRespond<DiaryComment>> getStudentComments(@Header("token") String token, @Query("pageNum") int pageNum, @Query("diaryId") String diaryId);

    //结束支付
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/payment/end")
    Observable<EndPayBean> endPay(@Header("token") String token, @Body RequestBody body);

    //qa回答
    @POST("/question/createAnswer")
    Observable<HttpRespond> createAnswer(@Header("token") String token, @Body RequestBody body);

    /**
     * A POST with questionId as a query parameter and no body. The reply is the raw HttpRespond
     * type.
     */
    @POST("/question/cancelQuestion")
    Observable<HttpRespond> cancelQuestion(@Header("token") String token, @Query("questionId") int questionId);

    /**
     * A POST with answerId as a query parameter and no body. The primitive int means an id of 0 is
     * sent as answerId=0.
     */
    @POST("/question/deleteAnswer")
    Observable<HttpRespond> deleteAnswer(@Header("token") String token, @Query("answerId") int answerId);

    /**
     * A POST with questionId in the query and no body. The raw HttpRespond reply carries no typed
     * payload.
     */
    @POST("/question/transformPrivateQuestion")
    Observable<HttpRespond> transformPrivateQuestion(@Header("token") String token, @Query("questionId") int questionId);

    /**
     * Unlike createQA, this method declares no Content-type. The request therefore goes out with
     * whatever media type the caller gave the RequestBody, and the same holds for createAnswer.
     */
    @POST("/question/updateAnswer")
    Observable<HttpRespond> updateAnswer(@Header("token") String token, @Body RequestBody body);

    /**
     * Takes examId as a String, while getExamResult and checkIsCanExam take an int under the same
     * key. For a numeric id such as 12, both forms produce the same query text, examId=12. Here a
     * null String omits the key.
     */
    @POST("/exam/examResult")
    Observable<ExamNewResultBean> getNewExamResult(@Header("token") String token, @Query("examId") String examId);

    //判断直播间是否在直播
    @GET("/liveRoom/isLiving")
    Observable<HttpRespond<HallLiveState>> isLiving(@Header("token") String token);

    /**
     * Returns the same VideoDetailNewBean as getVideoInfoPage, but from /video/videoModel and
     * without a page number. Both ids are primitives, so both are always sent.
     */
    @GET("/video/videoModel")
    Observable<VideoDetailNewBean> getNewVideoDetailList(@Header("token") String token, @Query("videoId") int videoId, @Query("courseId") int courseId);

    /**
     * The third endpoint that decodes into QuestionListBean, after getQuestionList and getSTcList.
     * Like getQuestionList, this one is keyed by examId rather than videoId.
     */
    @POST("/exam/userExam")
    Observable<QuestionListBean> getNewQuestionList(@Header("token") String token, @Query("examId") int examId);

    /**
     * A POST that sends only the token header, with no query and no body. The reply is read as
     * SelfTestBean.
     */
    @POST("/self-exam/list")
    Observable<SelfTestBean> selfTest(@Header("token") String token);

    /**
     * The path has a nested home/popup segment under /ktl-user-info. This is a token-only POST
     * whose reply decodes into ScoreInfoHomeBean.
     */
    @POST("/ktl-user-info/home/popup")
    Observable<ScoreInfoHomeBean> getUserScoreInfo(@Header("token") String token);

    /**
     * The GET counterpart of clearMessageCount on the same path. It sends no type parameter and
     * reads the reply as UnReadMessageBean.
     */
    @GET("/message/view")
    Observable<UnReadMessageBean> getUnReadMessageCount(@Header("token") String token);

    /**
     * The declared Content-type labels the body as JSON UTF-8 regardless of how the RequestBody
     * was created. createAnswer and updateAnswer carry no such declaration.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/question/createQuestion")
    Observable<HttpRespond> createQA(@Header("token") String token, @Body RequestBody body);

    /**
     * Same JSON header and body-style call as createQA, but on the private-question path. The raw
     * HttpRespond reply carries no typed payload.
     */
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/question/createPrivateQuestion")
    Observable<HttpRespond> createPrivateQuestion(@Header("token") String token, @Body RequestBody body);

    //获取学习小组详情
    @GET("/school/learnGroupInfo")
    Observable<HttpRespond<LearnGroupDetailsBean>> getLearnGroupInfo(@Header("token") String token, @Query("groupId") int groupId);

    /**
     * A GET keyed by groupId whose reply decodes into an HttpRespond of GroupInviteBean. The
     * primitive int means a groupId is always present in the query.
     */
    @GET("/school/inviteFriends")
    Observable<HttpRespond<GroupInviteBean>> inviteGroupFriends(@Header("token") String token, @Query("groupId") int groupId);

    /**
     * groupName is sent in the query string of a POST, so it is percent-encoded, and a null name
     * omits the parameter. The reply is the raw HttpRespond type.
     */
    @POST("/school/createLearnGroup")
    Observable<HttpRespond> createLearnGroup(@Header("token") String token, @Query("groupName") String groupName);

    /**
     * Both userId and groupId are primitives, so a caller cannot omit either one. A zero is sent
     * as the literal 0.
     */
    @POST("/school/createLearnMember")
    Observable<HttpRespond> createLearnMember(@Header("token") String token, @Query("userId") int userId, @Query("groupId") int groupId);

    //拼团课程介绍
    @GET("/group/courseIntruduction")
    Observable<HttpRespond<GroupIntroBean>> getGroupIntroInfo(@Header("token") String token, @Query("courseId") int courseId);

    //原价购买页
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/group/getGoupOrginalPayInfo")
    Observable<HttpRespond<GroupRuleBean>> getGroupOriginalPayInfo(@Header("token") String token, @Body RequestBody body);

    //获取规则
    @GET("/group/groupRuler")
    Observable<HttpRespond<GroupRulesBean>> getGroupRulerList(@Header("token") String token, @Query("groupCourseId") int groupCourseId);

    //更新优惠券发放状态
    @POST("/ktl-user-info/updateSendWefareStatus")
    Observable<HttpRespond> updateSendWelfareStatus(@Header("token") String token, @Query("welfareCode") String welfareCode);


    //拼团购买页
    @GET("/group/getGoupPayInfo")
    Observable<HttpRespond<GroupRuleBean>> getGroupPayInfo(@Header("token") String token, @Query("groupGoodId") int groupGoodId, @Query("groupCourseId") int groupCourseId);

    //购买原价页
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/group/buyOriginalGood")
    Observable<HttpRespond<OriginalPayBean>> buyOriginalGood(@Header("token") String token, @Body RequestBody jsonObject);

    //购买拼团
    @POST("/group/buyGroupGood")
    Observable<HttpRespond<GroupRuleBean>> buyGroupGood(@Header("token") String token, @Query("groupGoodId") int groupGoodId, @Query("groupCourseId") int groupCourseId);

    //原价购买介绍页
    @GET("/group/courseOriginalIntruduction")
    Observable<HttpRespond<GroupOriBean>> courseOriginalIntroduction(@Header("token") String token, @Query("courseId") int courseId);

    //获取拼团结果信息
    @GET("/group/getGroupInfo")
    Observable<HttpRespond<GroupResultBean>> getGroupResultInfo(@Header("token") String token, @Query("groupInfoId") int groupInfoId);

    //页面顶部推荐样式
    @POST("/playPage/getHeadAndFootPage")
    Observable<HeadAndFootBean> getHeadAndFoot(@Header("token") String token, @Query("courseId") int courseId, @Query("videoId") int videoId);

    //获取关注页面的内容
    @POST("/firstPage/getConcernContent")
    Observable<HomeConcernBean> getAttentionHomeInfo(@Header("token") String token, @Query("page") int page, @Query("size") int size);

    //关注页提交内容
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("/firstPage/submitConcernContent")
    Observable<HomeConcernSubmitBean> submitConcernHome(@Header("token") String token, @Body RequestBody jsonarray);

    //获取直播间信息
    @GET("/live/getLiveRoomInfo")
    Observable<HttpRespond<LiveMainBean>> getLiveRoomInfo(@Header("token") String token, @Query("liveId") String liveId);

    //获取直播简介
    @GET("/live/getLiveIntroduction")
    Observable<HttpRespond<LiveIntroBean>> getLiveIntroduction(@Header("token") String token, @Query("liveId") String liveId);

    //推送开关
    @POST("/person/pushInfo")
    Observable<PushBean> pushSwitch(@Header("token") java.lang.String token, @Query("is_accept") int is_accept);

    //直播间提问
    @POST("/liveRoom/question")
    Observable<HttpRespond> liveQuestion(@Header("token") String token, @Query("liveId") String liveId, @Query("content") String content);

    //直播间赠送提问券
    @POST("/liveRoom/questionPlus")
    Observable<HttpRespond> liveQuestionPlus(@Header("token") String token, @Query("questionId") String questionId, @Query("liveId") String liveId);

    //推荐
    @GET("/concern-details/recommend")
    Observable<MessageRecommendBean> getMessageRecommendList(@Header("token") String token, @Query("limit") int limit);

    //消息
    @GET("/message/")
    Observable<DisscussMessageBean> getMessageRelate(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("type") int type);

    //IM邀请列表
    @GET("/concern-details/")
    Observable<IMInviteBean> getIMInviteList(@Header("token") String token, @Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    //获取资讯列表
    @GET("/articles/getNews")
    Observable<HttpRespond<DynamicLearnBean>> getNews(@Header("token") String token, @Query("pageNum") int pageNum);

    //弹窗广告
    @GET("/popAd/advertisement")
    Observable<HttpRespond<StuStatusBean>> advertisement(@Header("token") String token);

    /**
     * A token-only GET whose reply decodes into an HttpRespond of LiveTutorBean.
     */
    @GET("/liveRoom/showTutorPage")
    Observable<HttpRespond<LiveTutorBean>> showTutorPage(@Header("token") String token);

    /**
     * Sends no token header. Retrofit repeats the query key once per array element, so userIds {a,
     * b} produces ?userIds=a&userIds=b. An empty array sends no userIds key, and null elements are
     * skipped.
     */
    @POST("/im/user/info")
    Observable<IMUserinfoBean> getImUserInfo(@Query("userIds") String userIds[]);

    /**
     * A POST with liveId in the query and no body. A null liveId drops the key, and the reply is
     * the raw HttpRespond type.
     */
    @POST("/live/remind")
    Observable<HttpRespond> liveRemind(@Header("token") String token, @Query("liveId") String liveId);

    //点赞咨询或取消点赞
    @POST("/news/like")
    Observable<HttpRespond<DynamicLearnBean.Article>> newsLike(@Header("token") String token, @Query("newId") String newId);

    /**
     * Sends only classNumber, without the page or semester the class-mate calls above take. The
     * reply is read directly into GradeDetailBean, without the HttpRespond wrapper.
     */
    @GET("/school/classMate")
    Observable<GradeDetailBean> getGrade(@Header("token") String token, @Query("classNumber") int classNumber);

    /**
     * Reads the whole GradeBean. onlineClass and offlineClass, by contrast, decode only a list of
     * its nested DataDTO wrapped in HttpRespond.
     */
    @GET("/school/class")
    Observable<GradeBean> getGradeList(@Header("token") String token);

}
