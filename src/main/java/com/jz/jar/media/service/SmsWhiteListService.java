/*
 * Lazily created Spring service that hands the brand and phone straight to SmsWhiteListRepository
 * and returns its boolean answer unchanged.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.repository.SmsWhiteListRepository;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class SmsWhiteListService {

    @Autowired
    private SmsWhiteListRepository smsWhiteListRepository;

    public boolean isExistWhiteList(BrandEnum brand, String phone) {
        return smsWhiteListRepository.isExistWhiteList(brand, phone);
    }

}
