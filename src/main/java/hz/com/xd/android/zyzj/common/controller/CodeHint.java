/*
 * Turns result code strings into user-facing Chinese messages and shows them as a toast with an
 * icon. Callers get the single shared instance through getInstance and call _showDialog with a
 * code. getMessge tests the code against the constants below with exact string comparisons and
 * falls back to an unknown-error text. The constants are four-digit zero-padded strings, with
 * SUCCESS as 0000. Codes with no branch in the chain, such as 0000, 0060 and 0061, show the
 * unknown-error text.
 */
package hz.com.xd.android.zyzj.common.controller;

import android.content.Context;

import hz.com.xd.android.zyzj.R;
import hz.com.xd.android.zyzj.utils.ToastUtil;
import hz.com.xd.android.zyzj.view.MessageDialog;

public class CodeHint {
	/**
	 * Creates the instance lazily on the first call and returns that same object on every later
	 * call.
	 */
	public static CodeHint getInstance() {
		if (null == codeHont) {
			codeHont = new CodeHint();
		}
		return codeHont;
	}
	/**
	 * Shows no MessageDialog. It maps the code with getMessge and passes the text and the
	 * icon_un_happy drawable to ToastUtil._Toasticon. code must not be null, because getMessge
	 * calls code.equals first.
	 */
	public void _showDialog(Context context, String code) {
		ToastUtil._Toasticon(context, getMessge(code), R.drawable.icon_un_happy);
	}
	/**
	 * Tests code against each constant in turn with case-sensitive equals, and the first match
	 * wins. Worked example: "0003" fails the first two tests, matches PASSWD_ERROR on the third
	 * and returns the wrong-password text. "0060" matches nothing and returns the unknown-error
	 * text.
	 */
	private String getMessge(String code) {
		// Length and leading zeros matter: "3" or " 0003" do not equal "0003" and fall through to
		// the unknown-error text. Two pairs share a message: REACH_ASK_LIMIT and REACH_SEE_LIMIT
		// both say the doctor's slots are full, and NO_ACCESS and PAY_REPEAT both ask the user not
		// to repeat the operation. To add a code, declare its constant and insert a branch before
		// the "1111" test, since a constant with no branch shows the unknown-error text.
		return code.equals(PASSWD_FORMAT_ERROR) ? "密码长度不符合规范" : code
				.equals(PHONE_HAD_REG) ? "手机号码已被注册" : code
				.equals(PASSWD_ERROR) ? "密码错误" : code.equals(ILLEGAL_TOKEN) ? "非法token"
				: code.equals(INVALID_TOKEN) ? "token失效"
						: code.equals(DOCTOR_NOT_EXISTS) ? "医生不存在" : code
								.equals(NO_ACCESS) ? "请勿重复操作"
								: code.equals(CODE_OVER_TIME) ? "验证码超时"
										: code.equals(CODE_ERROR) ? "验证码错误"
												: code.equals(PHONE_NOT_REG) ? "手机号码未注册"
														: code.equals(DECRYPT_FAIL) ? "请求报文为空（解密失败）"
																: code.equals(PARAM_LACK) ? "缺少必要参数"
																		: code.equals(SMS_CODE_TOO_FREQUENTLY) ? "一分钟内只能获取一次手机验证码"
																				: code.equals(NOT_USER_MEDICAL_RECORD_BOOK) ? "非用户的病历本"
																						: code.equals(NOT_USER_SEE_DOCTOR_RECORD) ? "非用户的看病记录"
																								: code.equals(DOCTOR_CAN_NOT_BE_BOOK) ? "医生不可预约看病"
																										: code.equals(DOCTOR_NOT_VISIT) ? "医生不接受出诊"
																												: code.equals(DOCTOR_NOT_ASK) ? "医生不接受问诊"
																														: code.equals(PRESCRIPTION_NOT_EXISTS) ? "处方单不存在"
																																: code.equals(MEDICAL_RECORD_BOOK_NOT_EXISTS) ? "病历本不存在,或已被删除"
																																		: code.equals(VISIT_RECORD_NOT_EXISTS) ? "出诊预约记录不存在"
																																				: code.equals(SMS_PORTAL_AMOUNT_LACK) ? "短信接口余额不足，无法发送短信"
																																						: code.equals(NOT_DOCTOR_VISIT) ? "非医生的出诊预约"
																																								: code.equals(ASK_RECORD_NOT_EXISTS) ? "问诊记录不存在"
																																										: code.equals(NOT_DOCTOR_ASK) ? "非医生的问诊记录"
																																												: code.equals(SEE_RECORD_NOT_EXISTS) ? "看病记录不存在"
																																														: code.equals(NOT_DOCTOR_SEE) ? "非医生的看病预约记录"
																																																: code.equals(VISIT_NOT_PAY_OR_HAS_DEAL) ? "该出诊记录未支付或者已处理"
																																																		: code.equals(CASH_CAN_NOT_GT_BALANCE) ? "提现金额不能大于账户余额"
																																																				: code.equals(USER_NOT_EXISTS) ? "用户不存在"
																																																						: code.equals(ASK_NOT_PAY) ? "问诊记录未支付，无法出诊断结果"
																																																								: code.equals(STATUS_CAN_NOT_SUBMIT_RESULT) ? "记录状态不正确，无法出诊断结果"
																																																										: code.equals(REACH_ASK_LIMIT) ? "抱歉 医生预约名额已满"
																																																												: code.equals(REACH_SEE_LIMIT) ? "抱歉 医生预约名额已满"
																																																														: code.equals(SEE_NOT_PAY_OR_HAS_DEAL) ? "出诊记录状态非支付或者已经处理完毕"
																																																																: code.equals(USER_CAN_NOT_LOGIN) ? "用户被禁止登陆"
																																																																		: code.equals(REACH_VISIT_LIMIT) ? "已经达到医生当天接受的预约出诊量"
																																																																				: code.equals(BOOK_TIME_CONFLICT) ? "出诊时间和看病时间冲突"
																																																																						: code.equals(COLLECT_DOCTOR_LIMIT) ? "超过最大收藏数"
																																																																								: code.equals(DOCTOR_COLLECTED) ? "医生已被收藏"
																																																																										: code.equals(BOOK_TIME_HAS_BOOKED) ? "时间已被预约，无法删除"
																																																																												: code.equals(DRUG_LACK) ? "药材库存不足"
																																																																														: code.equals(TEMPLET_NOT_EXISTS) ? "处方单模板不存在"
																																																																																: code.equals(ILLEGAL_PARAM) ? "非法参数"
																																																																																		: code.equals(WEIXIN_ORDER_FAIL) ? "微信统一下单接口访问失败"
																																																																																				: code.equals(USER_TYPE_ERROR) ? "医生端账号不可在用户端登录"
																																																																																						: code.equals(TIME_NOT_ALLOW_BOOK) ? "此时间不允许预约"
																																																																																								: code.equals(REPEAT_BOOK) ? "该时间段已预约，请勿重复预约"
																																																																																										: code.equals(ORDER_STATUS_NOT_ALLOW_CANCEL) ? "订单状态不允许取消"
																																																																																												: code.equals(REACH_BOOK_TIME) ? "当前时间已到预约时间，不允许取消"
																																																																																														: code.equals(SYMPTOM_NAME_REPEAT) ? "病症重复"
																																																																																																: code.equals(NOTIFICATION_NOT_EXISTS) ? "推送消息不存在"
																																																																																																		: code.equals(DRUG_FEE_CHANGE) ? "前端提交的药费和后台计算的药费不一致"
																																																																																																				: code.equals(WEIXIN_ORDER_REPEAT) ? "微信统一下单接口返回订单重复"
																																																																																																						: code.equals(REACH_BANK_CARD_LIMIT) ? "达到银行卡上线"
																																																																																																								: code.equals(CASH_PWD_ERROR) ? "提现密码不正确"
																																																																																																										: code.equals(USER_REACH_BOOK_LIMIT) ? "达到用户每天可预约数"
																																																																																																												: code.equals(THIS_DATE_TYPE_HAS_BOOK) ? "该时间段用户已预约过"
																																																																																																														: code.equals(PAY_REPEAT) ? "请勿重复操作"
																																																																																																																: code.equals("1111") ? "失败"
																																																																																																																		: code
																																																																																																																				.equals("9999") ? "其他错误"
																																																																																																																				: "未知错误";

	}

	// 成功
	public static final String SUCCESS = "0000";
	
	/**
	 * Each value must stay unique and four-digit, because getMessge compares whole strings and
	 * returns the text of the first constant that matches.
	 */
	public static final String PASSWD_FORMAT_ERROR = "0001";
	public static final String PHONE_HAD_REG = "0002";
	public static final String PASSWD_ERROR = "0003";
	/**
	 * ILLEGAL_TOKEN maps to an invalid-token text and INVALID_TOKEN to an expired-token text, so
	 * the two are not interchangeable.
	 */
	public static final String ILLEGAL_TOKEN = "0004";
	public static final String INVALID_TOKEN = "0005";
	public static final String DOCTOR_NOT_EXISTS = "0006";
	public static final String NO_ACCESS = "0007";
	public static final String CODE_OVER_TIME = "0008";
	public static final String CODE_ERROR = "0009";
	public static final String PHONE_NOT_REG = "0010";
	/**
	 * getMessge reports this as an empty request body caused by failed decryption.
	 */
	public static final String DECRYPT_FAIL = "0011";
	public static final String PARAM_LACK = "0012";
	public static final String SMS_CODE_TOO_FREQUENTLY = "0013";
	public static final String NOT_USER_MEDICAL_RECORD_BOOK = "0014";
	public static final String NOT_USER_SEE_DOCTOR_RECORD = "0015";
	public static final String DOCTOR_CAN_NOT_BE_BOOK = "0016";
	public static final String DOCTOR_NOT_VISIT = "0017";
	public static final String DOCTOR_NOT_ASK = "0018";
	public static final String PRESCRIPTION_NOT_EXISTS = "0019";
	public static final String MEDICAL_RECORD_BOOK_NOT_EXISTS = "0020";
	public static final String VISIT_RECORD_NOT_EXISTS = "0021";
	public static final String SMS_PORTAL_AMOUNT_LACK = "0022";
	public static final String NOT_DOCTOR_VISIT = "0023";
	public static final String ASK_RECORD_NOT_EXISTS = "0024";
	public static final String NOT_DOCTOR_ASK = "0025";
	public static final String SEE_RECORD_NOT_EXISTS = "0026";
	public static final String NOT_DOCTOR_SEE = "0027";
	public static final String VISIT_NOT_PAY_OR_HAS_DEAL = "0028";
	/**
	 * Shown when a withdrawal amount is larger than the account balance.
	 */
	public static final String CASH_CAN_NOT_GT_BALANCE = "0029";
	public static final String USER_NOT_EXISTS = "0030";
	public static final String ASK_NOT_PAY = "0031";
	public static final String STATUS_CAN_NOT_SUBMIT_RESULT = "0032";
//	达到问诊上限
	public static final String REACH_ASK_LIMIT = "0033";
//	达到接受预约的看病量
	public static final String REACH_SEE_LIMIT = "0034";
	
	public static final String SEE_NOT_PAY_OR_HAS_DEAL = "0035";
	/**
	 * Maps to a text saying the user is barred from logging in.
	 */
	public static final String USER_CAN_NOT_LOGIN = "0036";
//	达到接受预约的出诊量
	public static final String REACH_VISIT_LIMIT = "0037";
//	出诊时间与该用户其他看病时间冲突
	public static final String BOOK_TIME_CONFLICT = "0038";
//	用户收藏达到上限
	public static final String COLLECT_DOCTOR_LIMIT = "0039";
//	您已收藏该医生，无法再次收藏
	public static final String DOCTOR_COLLECTED = "0040";
	/**
	 * getMessge reports a booked time that therefore cannot be deleted.
	 */
	public static final String BOOK_TIME_HAS_BOOKED= "0041";
	
	//	药材库存不足
	public static final String DRUG_LACK = "0042";
//	处方单模板不存在
	public static final String TEMPLET_NOT_EXISTS = "0043";
	/**
	 * Differs from PARAM_LACK (0012): this one maps to an illegal-parameter text, while PARAM_LACK
	 * maps to a missing-parameter text.
	 */
	public static final String ILLEGAL_PARAM = "0044";
//	微信统一下单接口访问失败
	public static final String WEIXIN_ORDER_FAIL = "0045";
	/**
	 * Maps to a text saying a doctor-side account cannot log in on the user side.
	 */
	public static final String USER_TYPE_ERROR = "0046";
//	此时间不允许预约
	public static final String TIME_NOT_ALLOW_BOOK= "0047";
//	该时间段已预约，请勿重复预约
	public static final String REPEAT_BOOK= "0048";
//	订单状态不允许取消
	public static final String ORDER_STATUS_NOT_ALLOW_CANCEL= "0049";
//	订单已到预约时间，不允许取消
	public static final String REACH_BOOK_TIME= "0050";
//	症状名称重复
	public static final String SYMPTOM_NAME_REPEAT= "0051";
//	推送消息不存在
	public static final String NOTIFICATION_NOT_EXISTS= "0052";
//	前端提交的药费和后台计算的药费不一致
	public static final String DRUG_FEE_CHANGE= "0053";
//	微信统一下单接口返回订单重复
	public static final String WEIXIN_ORDER_REPEAT= "0054";
//	达到银行卡上限
	public static final String REACH_BANK_CARD_LIMIT= "0055";
//	提现密码不正确
	public static final String CASH_PWD_ERROR= "0056";
//	达到用户每天可预约数
	public static final String USER_REACH_BOOK_LIMIT= "0057";
//	该时间段您已经预约过
	public static final String THIS_DATE_TYPE_HAS_BOOK= "0058";
//	请勿重复操作
	public static final String PAY_REPEAT= "0059";
//	此openId未与手机绑定
	public static final String OPEN_ID_NOT_BIND_PHONE= "0060";
//	此openId已经与其他手机绑定
	public static final String OPEN_ID_HAS_BIND_OTHER_PHONE= "0061";
	
	/**
	 * Holds the shared instance, which stays null until the first getInstance call.
	 */
	private static CodeHint codeHont;
	private MessageDialog dialog;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private CodeHint() {

	}
}
