/*
 * Declares the app's JPush message permission name as a constant.
 */
package com.welrara.medicationbiz;

 public  final class Manifest { 
     public static final class permission { 
         public static final String JPUSH_MESSAGE = "com.welrara.medicationbiz.permission.JPUSH_MESSAGE";
     } 
 }
