package example;

import javax.servlet.annotation.WebInitParam;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import gdu.mskim.MSLogin;
import gdu.mskim.MskimRequestMapping;
import gdu.mskim.RequestMapping;

@WebServlet(urlPatterns = "/member/*", initParams = {
	@WebInitParam(name = "view", value = "/view"),
	@WebInitParam(name = "encoding", value = "UTF-8") })
public class MemberController extends MskimRequestMapping {
	private static final long serialVersionUID = 1L;

	// Returns the view to show instead of the guarded handler when no login is stored, or null to
	// let it run.
	public String loginCheck(HttpServletRequest request, HttpServletResponse response) {
		return request.getSession().getAttribute("login") == null ? "/member/loginForm" : null;
	}

	@RequestMapping("login.do")
	public String login(HttpServletRequest request, HttpServletResponse response) {
		// An absent id parameter yields null, which the servlet API treats as removing the
		// attribute, leaving the user logged out.
		request.getSession().setAttribute("login", request.getParameter("id"));
		return "redirect:main.do";
	}

	@MSLogin("loginCheck")
	@RequestMapping("main.do")
	public String main(HttpServletRequest request, HttpServletResponse response) {
		return "/member/main";
	}
}
