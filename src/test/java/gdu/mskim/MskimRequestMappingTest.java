/*
 * Exercises MskimRequestMapping through a nested Controller whose handlers return a plain view,
 * return a redirect, throw, or sit behind an @MSLogin guard. Each test calls send, which builds a
 * fresh controller with view /view and encoding EUC-KR, a new response, and the given method and
 * URI, then checks the forwarded or redirected URL. The request field persists across sends within
 * a test unless replaced, so its parameters and encoding carry over.
 */
package gdu.mskim;

import static org.junit.Assert.*;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;

public class MskimRequestMappingTest {
	public static class Controller extends MskimRequestMapping {
		private static final long serialVersionUID = 1L;
		@RequestMapping("list.do")
		public String list(HttpServletRequest request, HttpServletResponse response) {
			log("list");
			return "/list";
		}
		@RequestMapping("save.do")
		public String save(HttpServletRequest request, HttpServletResponse response) {
			return "redirect:list.do";
		}
		@RequestMapping("fail.do")
		public String fail(HttpServletRequest request, HttpServletResponse response) {
			throw new IllegalStateException();
		}
		@MSLogin("loginCheck")
		@RequestMapping("main.do")
		public String main(HttpServletRequest request, HttpServletResponse response) {
			return "/main";
		}
		/**
		 * Names a method the class lacks, which the test expects to surface as a ServletException.
		 */
		@MSLogin("noSuchCheck")
		@RequestMapping("bad.do")
		public String bad(HttpServletRequest request, HttpServletResponse response) {
			return "/bad";
		}
		/**
		 * Passes only when an id parameter is present; otherwise forwards to /login, which
		 * resolves to /view/login.jsp.
		 */
		public String loginCheck(HttpServletRequest request, HttpServletResponse response) {
			return request.getParameter("id") == null ? "/login" : null;
		}
	}

	private MockHttpServletRequest request = new MockHttpServletRequest();
	private MockHttpServletResponse response;

	private void send(String method, String uri) throws Exception {
		MockServletConfig config = new MockServletConfig();
		config.addInitParameter("view", "/view");
		config.addInitParameter("encoding", "EUC-KR");
		Controller controller = new Controller();
		controller.init(config);
		response = new MockHttpServletResponse();
		request.setMethod(method);
		request.setContextPath("/app");
		// Context path /app is set so the fallback can strip it: /app/board/none.do becomes
		// /view/board/none.do.jsp.
		request.setRequestURI("/app/board/" + uri);
		controller.service(request, response);
	}

	@Test
	public void handlerResultIsForwardedOnGetAndPost() throws Exception {
		send("GET", "list.do");
		assertEquals("/view/list.jsp", response.getForwardedUrl());
		send("POST", "list.do");
		assertEquals("/view/list.jsp", response.getForwardedUrl());
	}

	@Test
	public void redirectResultRedirects() throws Exception {
		send("GET", "save.do");
		assertEquals("list.do", response.getRedirectedUrl());
	}

	@Test
	public void loginCheckRunsFirst() throws Exception {
		send("GET", "main.do");
		assertEquals("/view/login.jsp", response.getForwardedUrl());
		// A new request carrying id=kim makes loginCheck return null, so main runs and forwards to
		// /view/main.jsp.
		request = new MockHttpServletRequest();
		request.addParameter("id", "kim");
		send("GET", "main.do");
		assertEquals("/view/main.jsp", response.getForwardedUrl());
		assertThrows(ServletException.class, () -> send("GET", "bad.do"));
	}

	@Test
	public void unmappedOrFailingRequestFallsBackToUri() throws Exception {
		send("GET", "none.do");
		assertEquals("/view/board/none.do.jsp", response.getForwardedUrl());
		// A throwing handler falls back the same way as an unmapped one, not to an error page.
		send("GET", "fail.do");
		assertEquals("/view/board/fail.do.jsp", response.getForwardedUrl());
	}

	@Test
	public void postIsDecodedWithEncodingParam() throws Exception {
		send("POST", "list.do");
		assertEquals("EUC-KR", request.getCharacterEncoding());
	}
}
