/*
 * Routes each request by reflection to a public method of the runtime class whose RequestMapping
 * value equals the last path segment of the URI. init reads the view prefix and the encoding;
 * doPost sets the encoding and then shares doGet, which extracts the command and passes it to
 * forword. A handler tagged MSLogin first runs the named check method, and a non-null result from
 * that check is forwarded instead of running the handler. A returned name is forwarded as view +
 * name + .jsp, or sent as a redirect when it starts with redirect:.
 */
package gdu.mskim;

import java.io.IOException;
import java.lang.reflect.Method;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class MskimRequestMapping extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private String view;
	private String encoding;
       
	//http://localhost:8090/member/upload/mytest.do ==> mytest.do
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	
    	String command = request.getRequestURI();
    	
    	// The URI is only trimmed when it starts with the context path; for example,
    	// /app/member/list.do with context /app gives /member/list.do, then list.do.
    	if (command.indexOf(request.getContextPath()) == 0) {
    		command = command.substring(request.getContextPath().length());
    		command = command.substring(command.lastIndexOf("/") + 1);
    	}    	
    	forword(request, response, command);
    }
    
    public void init(ServletConfig config) throws ServletException {
    	super.init(config);
    	view = config.getInitParameter("view");
    	encoding = config.getInitParameter("encoding");
     }    
    
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    	// The encoding must be set before any parameter is read, so it is applied before doGet
    	// runs.
    	if (encoding != null) request.setCharacterEncoding(encoding);
    	doGet(request, response);
    }
    
    public void forword(HttpServletRequest request, HttpServletResponse response, String command) throws ServletException, IOException {
    	String viewPage = null;
    	String loginview = null;
        // getMethods returns only public methods, inherited ones included, so handlers and check
        // methods must be public to be found.
        Method[] methods = this.getClass().getMethods();
        for(Method method :  methods) {
        	RequestMapping re = method.getAnnotation(RequestMapping.class);
        	if( re != null && re.value().equals(command) ) {
        		MSLogin login = method.getAnnotation(MSLogin.class);
        		if(login != null) {
        			Method loginMethod = loginMethodSearch(methods, login.value());
        			if(loginMethod == null )
        				throw new ServletException(login.value() + ": 메서드가 없습니다.");
        			try {
						loginview = (String) loginMethod.invoke(this, request, response);
					} catch (Exception e) {
						e.printStackTrace();
						throw new ServletException(e);
					}
        		}
        		//로그인 검사 메서드가 view를 반환하면 요청 메서드 대신 그 페이지로 이동
        		try {
        			if( loginview == null ) {
        				viewPage = (String)method.invoke(this, request, response);
        				break;
        			}else {
        				RequestDispatcher dispatcher = request.getRequestDispatcher(view + loginview + ".jsp");
        				dispatcher.forward(request, response);
        				return;
        			}
        		}catch(Exception e) {
        			// If invoking the handler fails, the search ends with viewPage still null, so
        			// the fallback below applies.
        			e.printStackTrace();
        			break;
        		}
        	}
        }
        if(viewPage == null ) {
        	System.out.println("설정된 view 페이지가 없습니다.===");
        	String reqUri = request.getRequestURI();
        	// The fallback view is the path after the context, for example /member/list.do, which
        	// is forwarded as view + /member/list.do + .jsp.
        	viewPage = reqUri.substring(request.getContextPath().length());
        }
        if( viewPage.startsWith("redirect:") ) {
        	// For redirect:list.do, cnt is 9 and the redirect target is list.do.
        	int cnt = viewPage.indexOf(":") + 1;
        	response.sendRedirect(viewPage.substring(cnt));
        }else {
    		RequestDispatcher dispatcher = request.getRequestDispatcher(view + viewPage + ".jsp");
    		dispatcher.forward(request, response);
        }
    }
	private Method loginMethodSearch(Method[] methods, String value) {
		for(Method method: methods) {
			if(method.getName().equals(value)) 
				return method;
		}
		return null;
	}
}
