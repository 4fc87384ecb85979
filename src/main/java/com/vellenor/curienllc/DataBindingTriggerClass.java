package com.vellenor.curienllc;

/**
 * DataBinding trigger
 */
public class DataBindingTriggerClass {}
