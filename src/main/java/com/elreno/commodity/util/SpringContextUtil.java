/*
 * Keeps the Spring ApplicationContext in a static field so that code outside the container can
 * look beans up by name. Spring fills the field through setApplicationContext only when this class
 * is registered as a bean, so getBean works only after that registration has run.
 */
package com.elreno.commodity.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring上下文持有类：供非Spring管理的类（如ServletContextListener）按名称获取Bean
 */
public class SpringContextUtil implements ApplicationContextAware {

    /**
     * Static and shared by every caller; if several contexts register this class, the last one set
     * wins.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        SpringContextUtil.applicationContext = applicationContext;
    }

    public static Object getBean(String name) {
        // Throws NullPointerException if called before Spring has injected the context; Spring
        // throws NoSuchBeanDefinitionException when no bean has the given name.
        return applicationContext.getBean(name);
    }
}
