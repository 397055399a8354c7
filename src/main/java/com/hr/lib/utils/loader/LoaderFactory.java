package com.hr.lib.utils.loader;

/**
 * The app's image loader under this library's name: the same factory and loader as
 * com.company.common.utils.loader.LoaderFactory (getLoader().init / loadNet / loadResource).
 */
public class LoaderFactory extends com.company.common.utils.loader.LoaderFactory {
}
