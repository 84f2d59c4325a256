package com.welrolio.cloud.main.AboutAccout.entity;

public class ChangePsw {
}
