/*
 * Marks a MultiCard subclass with the type string that MultiCardManager.register reads at runtime
 * and uses as its creator's lookup key.
 */
package com.company.common.ui.widget.card;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * MultiCard子类使用该注解配置type属性，注册时以该type作为卡片类型。<br/>
 *
 * 注意，该注解只能修饰在{@link MultiCard}的子类上，
 */

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CardOption {

    String type();
}
