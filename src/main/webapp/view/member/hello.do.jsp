<%@ page contentType="text/html; charset=UTF-8" %>
hello.do: 매핑이 없는 요청입니다
