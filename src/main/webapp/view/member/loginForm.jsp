<%@ page contentType="text/html; charset=UTF-8" %>
<form method="post" action="login.do">id <input name="id"><button>login</button></form>
