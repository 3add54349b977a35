<%@ page contentType="text/html; charset=UTF-8" %>
${login}님 환영합니다
