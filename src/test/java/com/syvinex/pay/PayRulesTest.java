package com.syvinex.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import com.syvinex.pay.mopay.entity.PInfo;
import com.syvinex.pay.mopay.support.DesCipher;
import com.syvinex.pay.mopay.support.FeedStore;
import com.syvinex.pay.mopay.support.PayNotifier;
import com.syvinex.pay.security.RsaSigner;
import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.HttpStandIn;
import standin.SdkPayHttp;

/** The rules the pay jobs rest on: DES decoding, RSA order signing, the order feed and its notifier. */
@RunWith(RobolectricTestRunner.class)
public class PayRulesTest {
	/**
	 * notifyDown is static, so it is reset after each test; otherwise a failed test would leave
	 * the pay server down for the ones after it.
	 */
	@After
	public void tearDown() {
		SdkPayHttp.notifyDown = false;
	}

	@Test
	public void desCipherDecodesWhatDesCbcWithTheKeyAsIvEncodedAndRefusesAnotherKey() throws Exception {
		String key = "k3y0f8ch";
		// The sealed text is built by the JDK alone, not by the code under test, and then
		// Base64-encoded without padding or line breaks; decryptBase64 must read that form.
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes())),
				new IvParameterSpec(key.getBytes()));
		String sealed = Base64.encodeToString(cipher.doFinal("app=300000000000".getBytes()), Base64.NO_PADDING | Base64.NO_WRAP);

		assertEquals("app=300000000000", DesCipher.decryptBase64(key, sealed));
		// A wrong key gives an empty string back instead of throwing.
		assertEquals("", DesCipher.decryptBase64("otherkey", sealed));
	}

	@Test
	public void rsaSignerSignatureVerifiesWithThePublicKeyAndABadKeyGivesNone() throws Exception {
		KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
		gen.initialize(1024);
		KeyPair pair = gen.generateKeyPair();
		String order = "partner=\"p\"&out_trade_no=\"S1\"&total_fee=\"20\"";

		// The private key goes in as Base64 of its encoded form.
		String sign = RsaSigner.sign(order, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));
		// The verifier uses SHA1WithRSA over UTF-8 bytes, so the signer must use the same
		// algorithm and charset.
		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(order.getBytes(StandardCharsets.UTF_8));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
		// A key string that cannot be used gives null instead of an exception.
		assertNull(RsaSigner.sign(order, "bm90IGEga2V5"));
	}

	@Test
	public void feedStoreKeepsTheFeedAndTellsAnEmptyOne() {
		Context context = RuntimeEnvironment.getApplication();
		// The test application starts with nothing saved, and that counts as an empty feed.
		assertTrue(FeedStore.isEmptyFeed(FeedStore.loadFeed(context)));
		FeedStore.saveFeed(context, "[{\"orderNo\":\"Q1\"}]");
		assertEquals("[{\"orderNo\":\"Q1\"}]", FeedStore.loadFeed(context));
		assertTrue(FeedStore.isEmptyFeed("[]"));
		assertTrue(FeedStore.isEmptyFeed(null));
		// An array holding one element counts as not empty, even if that element is an empty
		// object.
		assertFalse(FeedStore.isEmptyFeed("[{}]"));
	}

	@Test
	public void notifierKeepsOrdersWhileThePayServerIsDownThenSendsThemInTurnAndEmptiesTheFeed() throws Exception {
		HttpStandIn.start();
		// Cleared so the counts below see only this test's notifies.
		SdkPayHttp.notifies.clear();
		Context context = RuntimeEnvironment.getApplication();
		// The assertions below take the first, second and last PInfo arguments as order_no,
		// trade_id and sign.
		String feed = new Gson().toJson(Arrays.asList(new PInfo("Q1", "T1", "20", "100", "s1"),
				new PInfo("Q2", "T2", "30", "101", "s2")));
		FeedStore.saveFeed(context, feed);

		SdkPayHttp.notifyDown = true;
		// While the server is down the call returns null and the feed is kept as it was, so no
		// order is lost.
		assertNull(PayNotifier.sendPendingNotifies(context));
		assertEquals(feed, FeedStore.loadFeed(context));

		SdkPayHttp.notifyDown = false;
		String answer = PayNotifier.sendPendingNotifies(context);
		assertTrue(answer, answer.contains("unpaid"));
		// Once the server is up, both orders are sent in feed order and the stored feed is
		// emptied.
		assertEquals("", FeedStore.loadFeed(context));
		assertEquals(2, SdkPayHttp.notifies.size());
		assertEquals("Q1", SdkPayHttp.notifies.get(0).get("order_no"));
		assertEquals("T2", SdkPayHttp.notifies.get(1).get("trade_id"));
		assertEquals("s2", SdkPayHttp.notifies.get(1).get("sign"));
	}
}
