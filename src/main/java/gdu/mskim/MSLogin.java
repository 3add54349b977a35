/*
 * Runtime annotation naming the check method run before a mapped handler.
 */
package gdu.mskim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface MSLogin {
	String value(); //로그인 검사 메서드명
}
