package com.melviria;

//--------------------------------------------------------------------------------------------------------------------
public class RBAppCenterActivity extends RBActivity
{
}
