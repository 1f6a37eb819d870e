/*
 * Produces a Base64 RSA signature of a string with a Base64-encoded PKCS#8 private key, using
 * SHA-256 or SHA-1 as the digest depending on a flag. The key is decoded, turned into a PrivateKey
 * through the "BC" provider, and used to sign the UTF-8 bytes of the content. Bugly log lines mark
 * each step. Any failure is posted to Bugly and returns null instead of throwing.
 */
package com.mall.liveshop.ui.order.alipay;

import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	private static final String ALGORITHM = "RSA";

	private static final String SIGN_ALGORITHMS = "SHA1WithRSA";
	private static final String SIGN_SHA256RSA_ALGORITHMS = "SHA256WithRSA";

	private static final String DEFAULT_CHARSET = "UTF-8";

	/**
	 * True selects SHA256WithRSA and false selects SHA1WithRSA.
	 */
	private static String getAlgorithms(boolean rsa2) {
		return rsa2 ? SIGN_SHA256RSA_ALGORITHMS : SIGN_ALGORITHMS;
	}
	/**
	 * RSA签名
	 * 
	 * @param content 待签名数据
	 * @param privateKey 商户私钥
	 * @param rsa2 是否使用SHA256WithRSA
	 * @return 签名值
	 */
	public static String sign(String content, String privateKey, boolean rsa2) {
		try {
			BuglyLog.i("app.log","SignUtils 1");
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			BuglyLog.i("app.log","SignUtils 2");
			 // The key factory is requested from the provider named "BC"; if that provider is not
			 // registered, getInstance throws and sign returns null.
			 KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM,"BC");
			PrivateKey priKey = keyFactory.generatePrivate(priPKCS8);
			BuglyLog.i("app.log","SignUtils 3");
			Signature signature = Signature
					.getInstance(getAlgorithms(rsa2));
			BuglyLog.i("app.log","SignUtils 4");
			signature.initSign(priKey);
			// The content is signed as UTF-8 bytes, so the verifying side must use the same
			// encoding.
			signature.update(content.getBytes(DEFAULT_CHARSET));
			BuglyLog.i("app.log","SignUtils 5");
			byte[] signed = signature.sign();
			BuglyLog.i("app.log","SignUtils 6");
			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
			CrashReport.postCatchedException(e);
			BuglyLog.i("app.log","SignUtils Exception.");
			// Callers get null on any failure, including bad Base64, a malformed key, a missing
			// provider or null content, and must check for it.
			return null;
		}
	}
}
