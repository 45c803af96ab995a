/*
 * Follows one session across requests that share a single mock response. The token written after
 * the first request lets ten later requests read the same attribute. The tenth request invalidates
 * the session, after which a request with that token gets no session and the header is empty.
 */
package com.neusoft.redissession.web;

import static org.junit.Assert.*;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class RedisSessionRequestWrapperTest {

	private MockHttpServletResponse response = new MockHttpServletResponse();

	private RedisSessionRequestWrapper wrap(String token) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.addHeader("token", token);
		return new RedisSessionRequestWrapper(request, response);
	}

	@Test
	public void sessionLivesInRedisUntilInvalidated() {
		RedisSessionRequestWrapper request = wrap("");
		assertSame(request.getSession(), request.getSession());
		request.getSession().setAttribute("user", "ann");
		request.close();
		String token = response.getHeader("token");
		for (int i = 0; i < 10; i++) {
			request = wrap(token);
			assertEquals("ann", request.getSession().getAttribute("user"));
			if (i == 9) {
				request.getSession().invalidate();
			}
			request.close();
		}
		// Clears the headers so the final assertion sees only what the last request wrote.
		response.reset();
		request = wrap(token);
		assertNull(request.getSession(false));
		request.close();
		assertEquals("", response.getHeader("token"));
	}
}
