package com.cydevan.yingzi.model;

//System/User Push Message
public class ServerMessage {
}
