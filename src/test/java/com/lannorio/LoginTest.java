package com.lannorio;

import com.blankj.utilcode.util.CacheUtils;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

public class LoginTest extends AppTestBase {

    @Test
    public void phoneLoginCachesTheUserAndOpensTheMainScreen() throws Exception {
        String token = signIn();
        assertNotNull(token);
        assertNotNull(CacheUtils.getInstance().getSerializable("USER_BEAN"));
    }
}
