package com.evredex;

public final class R {
}
