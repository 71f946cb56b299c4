/*
 * Collects the server endpoints the app calls as public static final strings, each built by
 * appending a path ending in .do to BASE_PAHT. Every path sits under one of three prefixes:
 * /common/, /patient/ or /wxpay/. Each value is a compile-time constant expression, so javac
 * copies the resulting string into every class that reads it. After changing BASE_PAHT or a path,
 * recompile the classes that use the constant, or they keep the old address.
 */
package hz.com.xd.android.zyzj.common.controller;

/**
 * Has no methods and no instance state, so callers read the fields directly, for example
 * HttpUrl.LOGIN. Nothing here carries query parameters or the HTTP method for a request.
 */
public class HttpUrl {
	/**
	 * Every endpoint below is this prefix followed by a path that starts with a slash, so the
	 * prefix itself must not end in one; LOGIN, for example, is this value followed by
	 * /patient/login.do. Constant names do not always mirror their paths: MY_WALLET resolves to
	 * /patient/myaddress.do and MY_PAYMGT to /common/mywallet.do, so choose an endpoint by its
	 * path rather than by its name.
	 */
	public static final String BASE_PAHT = "https://clinic-app.example/medical_app";
	/**
	 *微信支付
	 */
	public static final String WXPAY=BASE_PAHT+"/wxpay/preorder.do";
	/**
	 * 全部城市
	 */
	public static final String ALL_CITY=BASE_PAHT+"/common/allcity.do";
	/**
	 * 发送短信验证码
	 */
	public static final String SEND_CODE=BASE_PAHT+"/common/sendcode.do";
	/**
	 * 检查验证码
	 */
	public static final String CHECK_CODE=BASE_PAHT+"/common/checkcode.do";
	/**
	 *完成注册
	 */
	public static final String REG=BASE_PAHT+"/patient/reg.do";
	/**
	 *登录
	 */
	public static final String LOGIN=BASE_PAHT+"/patient/login.do";
	/**
	 *查看注册手机号是否存在
	 */
	public static final String CHECK_REG=BASE_PAHT+"/common/checkreg.do";
	/**
	 *获取重置密码短信验证码
	 */
	public static final String PASSWD_SMS_CODE=BASE_PAHT+"/common/getresetpasswdsmscode.do";
	/**
	 *重置密码
	 */
	public static final String RESET_PASSWD=BASE_PAHT+"/common/resetpasswd.do";
	/**
	 *查看科室列表
	 */
	public static final String DEPT_LIST=BASE_PAHT+"/common/deptlist.do";
	/**
	 *搜索医生
	 */
	public static final String SEARCH_DOCTOR=BASE_PAHT+"/patient/searchdoctor.do";
	/**
	 *常见用药列表
	 */
	public static final String COMMON_DOCTOR=BASE_PAHT+"/patient/commondoctor.do";
	/**
	 *查看症状列表
	 */
	public static final String SYMPTOM_LIST=BASE_PAHT+"/common/symptomlist.do";
	/**
	 *获取用户信息
	 */
	public static final String GET_USER_INFO=BASE_PAHT+"/common/getuserinfo.do";
	/**
	 *提交意见反馈
	 */
	public static final String ADD_ADVISE=BASE_PAHT+"/common//addadvise.do";
	/**
	 *查看名医详情
	 */
	public static final String DOCTOR_DETAIL=BASE_PAHT+"/patient/doctordetail.do";
	/**
	 *添加常见用药
	 */
	public static final String COLLECT_DOCTOR=BASE_PAHT+"/patient/collectdoctor.do";
	/**
	 *删除常见用药
	 */
	public static final String DEL_COLLECT_DOCTOR=BASE_PAHT+"/patient/delcollectdoctor.do";
	/**
	 *咨询名医
	 */
	public static final String CREATE_ASK_OEDER=BASE_PAHT+"/patient/createaskorder.do";
	/**
	 *预约名医
	 */
	public static final String CREATE_BOOK_OEDER=BASE_PAHT+"/patient/createbookorder.do";
	/**
	 *上门就诊
	 */
	public static final String CREATE_VISIT_OEDER=BASE_PAHT+"/patient/createvisitorder.do";
	/**
	 *拍照购药
	 */
	public static final String CREATE_PHOTO_OEDER=BASE_PAHT+"/patient/createphotoorder.do";
	/**
	 *寻药
	 */
	public static final String CREATE_MY_ORDER=BASE_PAHT+"/patient/createmyorder.do";
	/**
	 *获取资讯列表
	 */
	public static final String ARTICLE_LIST=BASE_PAHT+"/common/articlelist.do";
	/**
	 *常识详情
	 */
	public static final String ARTICLE_DETAIL=BASE_PAHT+"/common/articledetail.do";
	/**
	 *我的处方
	 */
	public static final String MY_PRESCRIPTION=BASE_PAHT+"/patient/myprescription.do";
	/**
	 *处方详情
	 */
	public static final String PRESCRIPTION_DETAIL=BASE_PAHT+"/patient/prescriptiondetail.do";
	/**
	 *处方详情中的添加地址
	 */
	public static final String PRESCRIPTION_ADD_ADDRESS=BASE_PAHT+"/patient/prescriptionaddaddress.do";
	/**
	 *获取配送费用
	 */
	public static final String GET_POST_AGE=BASE_PAHT+"/patient/getpostage.do";
	/**
	 *确认签收
	 */
	public static final String CONGIRM_RECEIVE=BASE_PAHT+"/patient/confirmreceive.do";
	/**
	 *修改用户信息
	 */
	public static final String EDIT_USER=BASE_PAHT+"/patient/edituser.do";
	/**
	 *我的电子病历本
	 */
	public static final String MY_ME_DICALRECORD_BOOK=BASE_PAHT+"/patient/mymedicalrecordbook.do";
	/**
	 *查看病历本详情
	 */
	public static final String ME_DICALRECORD_BOOK_DETAIL=BASE_PAHT+"/patient/medicalrecordbookdetail.do";
	/**
	 *转载电子病历
	 */
	public static final String SENDMEDICALRECORD_BOOK=BASE_PAHT+"/patient/sendmedicalrecordbook.do";
	/**
	 *添加电子病历本
	 */
	public static final String ADD_ME_DICALRECORD_BOOK=BASE_PAHT+"/patient/addmedicalrecordbook.do";
	/**
	 *修改电子病历本
	 */
	public static final String EDIT_MEDICAL_RECORD_BOOK=BASE_PAHT+"/patient/editmedicalrecordbook.do";
	/**
	 *删除电子病历本
	 */
	public static final String DELMEDICAL_RECORD_BOOK=BASE_PAHT+"/patient/delmedicalrecordbook.do";
	/**
	 *查看广告
	 */
	public static final String INDEXAD=BASE_PAHT+"/common/indexad.do";
	/**
	 *上门看病使用的地址
	 */
	public static final String MY_WALLET=BASE_PAHT+"/patient/myaddress.do";
	/**
	 *添加地址
	 */
	public static final String ADD_ADDRESS=BASE_PAHT+"/patient/addaddress.do";
	/**
	 *删除地址
	 */
	public static final String DELAD_ADDRESS=BASE_PAHT+"/patient/deladdress.do";
	/**
	 *编辑地址
	 */
	public static final String EDIT_ADDRESS=BASE_PAHT+"/patient/editaddress.do";
	/**
	 *修改密码
	 */
	public static final String UPDATE_PASSWD=BASE_PAHT+"/patient/updatepasswd.do";
	/**
	 *退出登录
	 */
	public static final String LOGOUT=BASE_PAHT+"/patient/logout.do";
	/**
	 *搜索药品
	 */
	public static final String SEARCH_DRUG=BASE_PAHT+"/common/searchdrug.do";
	/**
	 *获取路费
	 */
	public static final String GET_TRAVELEX_PENSE_SET=BASE_PAHT+"/patient/gettravelexpensesset.do";
	/**
	 *获取上门看病必须加加号金额
	 */
	public static final String GET_VISIT_SET=BASE_PAHT+"/patient/getvisitset.do";
	/**
	 *获取问诊必须加加号金额
	 */
	public static final String GET_SET_SET=BASE_PAHT+"/patient/getseeset.do";
	/**
	 *已使用/已过期优惠券
	 */
	public static final String MY_PAYMGT=BASE_PAHT+"/common/mywallet.do";
	/**
	 *添加充值账号
	 */
	public static final String ADD_PAYACCOUNT=BASE_PAHT+"/common/addpayaccount.do";
	/**
	 *查看充值账号列表
	 */
	public static final String GET_PAYA_CCOUNT_LIST=BASE_PAHT+"/common/getpayaccountlist.do";
	/**
	 *   检查支付密码
	 */
	public static final String CHECK_PAY_PASSWD=BASE_PAHT+"/common/checkpaypasswd.do";
	/**
	 * 设置支付密码
	 */
	public static final String SET_PAY_OASSWD=BASE_PAHT+"/common/setpaypasswd.do";
	/**
	 *充值记录
	 */
	public static final String ADD_CASH=BASE_PAHT+"/common/addcash.do";
	/**
	 * 获取广告下方的列表
	 */
	public static final String KNOWLEDGE_LIST=BASE_PAHT+"/common/knowledgelist.do";
	/**
	 * 知识详情
	 */
	public static final String KNOWLEDGE_DETAIL=BASE_PAHT+"/common/knowledgedetail.do";
	/**
	 * 问诊详情
	 */
	public static final String ASK_DETAIL=BASE_PAHT+"/patient/askdetail.do";
	/**
	 * 上门看病详情
	 */
	public static final String VISIT_DETAIL=BASE_PAHT+"/patient/visitdetail.do";
	/**
	 * 我的问诊记录
	 */
	public static final String MY_ASK_RECORD=BASE_PAHT+"/patient/myaskrecord.do";
	/**
	 *我的上门看病记录
	 */
	public static final String MY_VISIT_RECORD=BASE_PAHT+"/patient/myvisitrecord.do";
	/**
	 * 问诊记录取消
	 */
	public static final String CANCEL_SEE=BASE_PAHT+"/patient/cancelsee.do";
	/**
	 *上门看病取消
	 */
	public static final String CANCEL_VISIT=BASE_PAHT+"/patient/cancelvisit.do";
	/**
	 * 条件查询公告
	 */
	public static final String NOTIFIC_ATION_LIST=BASE_PAHT+"/common/notificationlist.do";
	/**
	 *查看公告详情
	 */
	public static final String NOTIFIC_ATION_DETAIL=BASE_PAHT+"/common/notificationdetail.do";
	/**
	 * 我的预约记录
	 */
	public static final String MY_SEE_ADOCTOR_RECORD=BASE_PAHT+"/patient/myseeadoctorrecord.do";
	/**
	 *审核结果 
	 */
	public static final String DIAGNOSIS_DETAIL=BASE_PAHT+"/patient/diagnosisdetail.do";
	/**
	 * 查看预约记录
	 */
	public static final String SEE_ADOCTOR_RECORD=BASE_PAHT+"/patient/seeadoctordetail.do";
	/**
	 *检查app更新
	 */
	public static final String CHECK_VERSION=BASE_PAHT+"/common/checkversion.do";
	/**
	 *选择拍照购药购药地址
	 */
	public static final String PHOTO_OEDER_ADD_ADDRESS=BASE_PAHT+"/patient/photoorderaddaddress.do";
	
}
