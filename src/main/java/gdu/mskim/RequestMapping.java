/*
 * Runtime annotation giving the command that a public handler method serves.
 */
package gdu.mskim;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface RequestMapping {
	String value();	//xxxxx.do
}
