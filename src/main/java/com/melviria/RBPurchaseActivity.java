package com.melviria;

//--------------------------------------------------------------------------------------------------------------------
public class RBPurchaseActivity extends RBAppLovinActivity
{
}
