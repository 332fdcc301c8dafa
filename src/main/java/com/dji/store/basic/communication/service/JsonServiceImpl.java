/*
 * ARouter SerializationService, registered at route /parse/json, that hands every conversion
 * between JSON text and objects to fastjson's static JSON methods.
 */
package com.dji.store.basic.communication.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * 实现 SerializationService 接口，实现序列化对象的方法
 */
@Route(path = "/parse/json")
public class JsonServiceImpl implements SerializationService {
    /**
     * There is nothing to set up, because fastjson is called only through static methods.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return JSON.parseObject(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return JSON.toJSONString(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        // Takes a reflective Type, so it can parse into generic targets that a plain Class cannot
        // describe.
        return JSON.parseObject(input, clazz);
    }

}
