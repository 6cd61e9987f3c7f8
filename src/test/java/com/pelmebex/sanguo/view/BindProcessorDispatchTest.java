package com.pelmebex.sanguo.view;

import static org.junit.Assert.assertEquals;

import com.pelmebex.lib.bind.BindToMessage;
import com.pelmebex.lib.bind.BindToMessageBinder;
import com.pelmebex.lib.bind.IBindable;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Message handlers live in private nested classes (a controller's BindProcessor, such as the union
 * login's replies to -3001, 112 and -54); the dispatcher must reach them.
 */
public class BindProcessorDispatchTest {

	private static class Processor implements IBindable {
		final List<Object> received = new ArrayList<Object>();

		@Override
		public boolean isBindValid() {
			return true;
		}

		@BindToMessage(-3001)
		public void onLogin(Object msg) {
			received.add(msg);
		}
	}

	@Test
	public void reachesHandlerOfPrivateNestedClass() {
		BindToMessageBinder binder = new BindToMessageBinder();
		Processor p = new Processor();
		binder.bind(p);

		binder.invoke(-3001, "reply");
		binder.invoke(-3002, "other");

		assertEquals(1, p.received.size());
		assertEquals("reply", p.received.get(0));
	}

	/** A method binding whose name the receiver lacks is dropped; the other handlers still get their messages. */
	@Test
	public void aBindingToAMissingMethodLeavesTheOthersBound() {
		BindToMessageBinder binder = new BindToMessageBinder();
		Processor p = new Processor();
		binder.bind(-3001, "noSuchMethod", Processor.class, p, Object.class);
		binder.bind(p);

		binder.invoke(-3001, "reply");
		binder.invoke(-3001, "again");

		assertEquals(2, p.received.size());
	}
}
