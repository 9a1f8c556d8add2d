/*
 * Drives the 信箱 tab's applicant and order screens against the test backend, checking both what the
 * screens show and what the store holds. Each test seeds its users, demands, sign-ups and orders
 * with direct backend calls, mostly through hire, then logs one user in and walks the screens by
 * clicks. Each new screen is fetched with next from the screen that opened it. Asynchronous
 * replies are awaited with waitUntil, settle or drainPosts. A finished screen hands its outcome
 * back through result, and back pauses and resumes the main screen so its list shows the change.
 * Tags built from System.nanoTime keep each test's demand names and remark texts apart from those
 * of other tests.
 */
package com.obnelin.dothing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Applicants and orders from the 信箱 tab: choose an applicant, orders as the worker and as the employer, evaluate. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobsTest extends MailTestSupport {

	@Test
	public void chooseAnApplicant() throws Exception {
		// The worker gets a profile, two photos and one remark from a third user, and only then
		// signs up, so the worker screen must show exactly that name, two photos and one
		// evaluation.
		String me = newUser(), worker = newUser(), tag = "hire" + System.nanoTime();
		long w = idOf(worker), pid = demand(idOf(me), tag, 110);
		profile(w, "王师傅");
		photo(w);
		photo(w);
		data(backend("fxCreditRating.do?method=addRemark&userId=" + idOf(newUser()) + "&remarkId=" + w
				+ "&careerScores=4&creditScores=5&content=good-" + tag));
		signUp(w, pid);
		EnjoyEarnMoney main = login(me);
		MyNeedFragment needs = page(main, 2);
		// The new employer has posted one demand, so 我的需求 holds one row; the wait lets the
		// asynchronous load fill the adapter before the row is read.
		waitUntil(() -> needs.adapter.getCount() == 1);
		row(needs.listView, 0).performClick();
		MyProjectInfoActivity project = next(main, MyProjectInfoActivity.class);
		waitUntil(() -> project.adapter.getCount() == 1);
		row(project.listView, 0).performClick();
		OrderFinderInfoActivity screen = next(project, OrderFinderInfoActivity.class);
		// The name, the photo list and the evaluation list are awaited together because each may
		// fill at a different moment; two photos come from the two photo calls above.
		waitUntil(() -> text(screen, R.id.user_name).equals("王师傅") && screen.photoUrls.size() == 2
				&& screen.evaluateAdapter.getCount() == 1);
		assertEquals("good-" + tag, text(row(screen.evaluateList, 0), R.id.content));

		// copy_qq and copy_weixin put the profile's qq-<id> and wx-<id> texts on the clipboard,
		// and the success toast follows the copy.
		ClipboardManager clip = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		screen.findViewById(R.id.copy_qq).performClick();
		assertEquals("qq-" + w, clip.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
		screen.findViewById(R.id.copy_weixin).performClick();
		assertEquals("wx-" + w, clip.getPrimaryClip().getItemAt(0).getText().toString());
		// The call button first asks in a dialog; only after confirm does the screen start an
		// ACTION_CALL intent to tel:<phone>, the phone being the user name that newUser returned.
		screen.findViewById(R.id.making_calls).performClick();
		confirm();
		Intent call = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + worker, call.getDataString());
		// Once collected, the button's label reads 已收藏 and the button is disabled.
		screen.findViewById(R.id.collect).performClick();
		waitUntil(() -> "已收藏".equals(text(screen, R.id.collect)));
		assertFalse(screen.findViewById(R.id.collect).isEnabled());

		// After ordering, the two order queries each count exactly one order.
		screen.findViewById(R.id.in_to_order).performClick();
		waitUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count("fxCareerOrder.do?method=query&userId=" + w));
		assertEquals(1, count("fxCareerOrder.do?method=queryByOwner&ownerId=" + idOf(me)));
		screen.findViewById(R.id.in_to_order).performClick(); // one order per applicant: the backend refuses
		// The 请求失败 toast together with a count still at one shows that the second tap stored
		// nothing.
		waitUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, count("fxCareerOrder.do?method=query&userId=" + w));
	}

	@Test
	public void ordersAsTheWorker() throws Exception {
		String me = newUser(), tag = "work" + System.nanoTime();
		long w = idOf(me), e = idOf(newUser());
		profile(e, "李老板");
		photo(e);
		// accepted is created first and refused second; the rows are read with accepted at index 1
		// and refused at index 0, so the list is expected newest first.
		long accepted = hire(e, w, tag + "-a"), refused = hire(e, w, tag + "-r");
		EnjoyEarnMoney main = login(me);
		IamFinderFragment orders = (IamFinderFragment) orders(main, R.id.i_am_finder);
		waitUntil(() -> orders.adapter.getCount() == 2);
		assertEquals("李老板", text(row(orders.listView, 1), R.id.u_name));
		assertEquals("已下单", text(row(orders.listView, 1), R.id.order_status));
		row(orders.listView, 1).performClick();
		FinderOrderProcessingActivity order = next(main, FinderOrderProcessingActivity.class);
		// Accepting sets the stored status to 1 and replaces the screen's message with 祝您工作顺利.
		order.findViewById(R.id.sure_order).performClick();
		waitUntil(() -> "订单接收成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("祝您工作顺利", text(order, R.id.order_send_word));
		assertEquals(1, order(accepted).status);

		// The detail and employer screens open over the order screen, so next is asked of order
		// rather than main.
		order.findViewById(R.id.look_need_detail).performClick();
		FinderOrderDetailActivity demand = next(order, FinderOrderDetailActivity.class);
		waitUntil(() -> text(demand, R.id.need_introduce).equals(tag + "-a-note"));
		order.findViewById(R.id.project_head).performClick();
		OrderSupplierInfoActivity employer = next(order, OrderSupplierInfoActivity.class);
		// One photo is expected because the employer got one photo call.
		waitUntil(() -> "李老板".equals(text(employer, R.id.user_name)) && employer.photoUrls.size() == 1);
		employer.findViewById(R.id.collect).performClick();
		waitUntil(() -> "已收藏".equals(text(employer, R.id.collect)));
		assertEquals(1, count("fxCareerCollection.do?method=query&userId=" + w));

		// Back finishes the order screen; result passes its outcome to main, and back pauses and
		// resumes main, after which row 1 must read 已接单 with the count unchanged.
		order.findViewById(R.id.back_btn).performClick();
		result(main, order);
		back(main);
		waitUntil(() -> orders.adapter.getCount() == 2 && "已接单".equals(text(row(orders.listView, 1), R.id.order_status)));
		// settle waits until every list load counted by the pool has been answered, so the count
		// of two shows that a refresh does not duplicate rows.
		pull(orders.listView);
		settle();
		assertEquals(2, orders.adapter.getCount());

		// Row 0 is the refused order. Cancelling asks in a dialog first, then opens
		// CancelOrderActivity, where the reason is typed.
		row(orders.listView, 0).performClick();
		FinderOrderProcessingActivity other = next(main, FinderOrderProcessingActivity.class);
		other.findViewById(R.id.cancel_order).performClick();
		confirm();
		CancelOrderActivity cancel = next(other, CancelOrderActivity.class);
		((EditText) cancel.findViewById(R.id.detail_reason)).setText("太远了");
		cancel.findViewById(R.id.publish).performClick();
		waitUntil(cancel::isFinishing);
		assertEquals("订单取消成功", ShadowToast.getTextOfLatestToast());
		// Only after result does the order screen show the refusal text and the reason; the store
		// then holds status 3 and the typed reason.
		result(other, cancel);
		assertEquals("抱歉,订单已拒绝.", text(other, R.id.order_send_word));
		assertEquals("理由:太远了", text(other, R.id.refuse_reason));
		assertEquals(3, order(refused).status);
		assertEquals("太远了", order(refused).returnReason);
	}

	@Test
	public void ordersAsTheEmployer() throws Exception {
		String me = newUser(), tag = "boss" + System.nanoTime();
		long e = idOf(me), w = idOf(newUser());
		data(backend("fxPersonDemandInfo.do?method=addPersonInfo&typeId=110&age=30&userId=" + w + "&userName=" + enc("赵师傅")
				+ "&weiXin=wx-" + w)); // WeChat but no QQ
		// The worker's profile has a WeChat id but no QQ, so copy_qq must answer with the qq值为空
		// toast instead of copying.
		long placed = hire(e, w, tag);
		EnjoyEarnMoney main = login(me);
		IamSupplierActivity orders = (IamSupplierActivity) orders(main, R.id.i_am_supplier);
		waitUntil(() -> orders.adapter.getCount() == 1);
		assertEquals("赵师傅", text(row(orders.listView, 0), R.id.technician_name));
		row(orders.listView, 0).performClick();
		SupplierOrderProcessingActivity order = next(main, SupplierOrderProcessingActivity.class);
		order.findViewById(R.id.project_head).performClick();
		OrderFinderInfoActivity worker = next(order, OrderFinderInfoActivity.class);
		waitUntil(() -> "赵师傅".equals(text(worker, R.id.user_name)));
		worker.findViewById(R.id.copy_qq).performClick();
		assertEquals("qq值为空", ShadowToast.getTextOfLatestToast());
		worker.findViewById(R.id.copy_weixin).performClick();
		assertEquals("wx-" + w, ((ClipboardManager) worker.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
				.getItemAt(0).getText().toString());
		order.findViewById(R.id.look_need_detail).performClick();
		FinderOrderDetailActivity demand = next(order, FinderOrderDetailActivity.class);
		waitUntil(() -> text(demand, R.id.need_name).equals(tag));

		// Here the employer cancels, with an empty reason: refuse_reason stays empty and the
		// status becomes 3, as it does when the worker refuses.
		order.findViewById(R.id.cancel_order).performClick();
		confirm();
		CancelOrderActivity cancel = next(order, CancelOrderActivity.class);
		cancel.findViewById(R.id.publish).performClick(); // the reason may be empty
		waitUntil(cancel::isFinishing);
		result(order, cancel);
		assertEquals("", text(order, R.id.refuse_reason));
		assertEquals(3, order(placed).status);
		// Only main is paused and resumed here; the wait requires the same single row, now reading
		// 订单已取消.
		back(main);
		waitUntil(() -> orders.adapter.getCount() == 1 && "订单已取消".equals(text(row(orders.listView, 0), R.id.order_status)));
	}

	@Test
	public void finishThenEvaluate() throws Exception {
		String me = newUser(), tag = "rate" + System.nanoTime();
		long e = idOf(me), w = idOf(newUser()), done = hire(e, w, tag);
		// The worker's acceptance is made directly on the backend, so the employer's list already
		// shows 已接单 and the order can be completed.
		backend("fxCareerOrder.do?method=receiveOrder&orderId=" + done);
		EnjoyEarnMoney main = login(me);
		IamSupplierActivity orders = (IamSupplierActivity) orders(main, R.id.i_am_supplier);
		waitUntil(() -> orders.adapter.getCount() == 1);
		assertEquals("已接单", text(row(orders.listView, 0), R.id.order_status));
		row(orders.listView, 0).performClick();
		SupplierOrderProcessingActivity order = next(main, SupplierOrderProcessingActivity.class);
		// Completing sets the stored status to 2 and shows order_send_bottom3, which holds the
		// evaluate button.
		order.findViewById(R.id.complete_order).performClick();
		waitUntil(() -> "订单完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, order.findViewById(R.id.order_send_bottom3).getVisibility());
		assertEquals(2, order(done).status);

		order.findViewById(R.id.evaluate_order).performClick();
		EvaluateActivity evaluate = next(order, EvaluateActivity.class);
		// Publishing with no text is refused with a dialog, and the screen stays open.
		evaluate.findViewById(R.id.publish).performClick();
		assertEquals("未输入评价内容！\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		((RatingBar) evaluate.findViewById(R.id.crditScores)).setRating(4);
		((RatingBar) evaluate.findViewById(R.id.careerScores)).setRating(3);
		((EditText) evaluate.findViewById(R.id.detail)).setText("准时-" + tag);
		// A filled evaluation finishes the screen; after result, order_send_bottom3 is hidden, so
		// an order cannot be evaluated twice from this screen.
		evaluate.findViewById(R.id.publish).performClick();
		waitUntil(evaluate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		result(order, evaluate);
		assertEquals(View.GONE, order.findViewById(R.id.order_send_bottom3).getVisibility());
		synchronized (SERVER.store()) {
			// orderId is null-checked first because comparing a null Long with a long unboxes it
			// and throws; some ratings may carry no order id.
			Store.Rating rating = SERVER.store().ratings.stream().filter(r -> r.orderId != null && r.orderId == done)
					.findFirst().get();
			// The worker is the rated user, and the bars land in the matching fields: crditScores
			// 4 becomes creditScores 4 and careerScores 3 stays careerScores 3, giving "<w> 4 3
			// 准时-<tag>".
			assertEquals(w + " 4 3 准时-" + tag, rating.remarkId + " " + rating.creditScores + " " + rating.careerScores
					+ " " + rating.content);
		}
		order.findViewById(R.id.project_head).performClick();
		OrderFinderInfoActivity worker = next(order, OrderFinderInfoActivity.class);
		waitUntil(() -> worker.evaluateAdapter.getCount() == 1);
		assertEquals("准时-" + tag, text(row(worker.evaluateList, 0), R.id.content));
	}

	@Test
	public void ordersChangedMeanwhileAreRefused() throws Exception {
		String me = newUser(), tag = "stale" + System.nanoTime();
		long mine = idOf(me), other = idOf(newUser());
		// toAccept has the user as worker and toFinish has the user as employer; toFinish is
		// accepted on the backend so that it can be completed.
		long toAccept = hire(other, mine, tag + "-w"), toFinish = hire(mine, other, tag + "-e");
		backend("fxCareerOrder.do?method=receiveOrder&orderId=" + toFinish);
		EnjoyEarnMoney main = login(me);
		IamFinderFragment asWorker = (IamFinderFragment) orders(main, R.id.i_am_finder);
		waitUntil(() -> asWorker.adapter.getCount() == 1);
		row(asWorker.listView, 0).performClick();
		FinderOrderProcessingActivity accept = next(main, FinderOrderProcessingActivity.class);
		// The cancel happens after the screen has loaded, so the screen still offers accepting an
		// order the backend has already closed.
		backend("fxCareerOrder.do?method=cancelOrder&orderId=" + toAccept); // the employer cancels meanwhile
		accept.findViewById(R.id.sure_order).performClick();
		// drainPosts sends one more post and waits for its answer; posts go out one by one, so the
		// accept post has been answered too. The button bar stays visible, no success toast
		// appears and the status stays 3.
		drainPosts();
		assertEquals(View.VISIBLE, accept.findViewById(R.id.order_send_bottom).getVisibility());
		assertNotEquals("订单接收成功", ShadowToast.getTextOfLatestToast());
		assertEquals(3, order(toAccept).status);

		IamSupplierActivity asEmployer = (IamSupplierActivity) orders(main, R.id.i_am_supplier);
		waitUntil(() -> asEmployer.adapter.getCount() == 1);
		row(asEmployer.listView, 0).performClick();
		SupplierOrderProcessingActivity finish = next(main, SupplierOrderProcessingActivity.class);
		backend("fxCareerOrder.do?method=cancelOrder&orderId=" + toFinish); // the worker cancels meanwhile
		finish.findViewById(R.id.complete_order).performClick();
		drainPosts();
		// The finish is refused the same way: order_send_bottom3 stays hidden and the status stays
		// 3 rather than becoming 2.
		assertEquals(View.GONE, finish.findViewById(R.id.order_send_bottom3).getVisibility());
		assertEquals(3, order(toFinish).status);
	}
}
