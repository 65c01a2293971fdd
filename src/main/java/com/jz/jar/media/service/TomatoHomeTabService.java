/*
 * Lazily created Spring service that returns the home tabs exactly as TomatoHomeTabRepository
 * loads them, with no filtering or reordering of its own.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.repository.TomatoHomeTabRepository;
import com.jz.jooq.media.tables.pojos.TomatoHomeTab;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class TomatoHomeTabService {

    @Autowired
    private TomatoHomeTabRepository tomatoHomeTabRepository;

    public List<TomatoHomeTab> findAllHomeTabs() {
        return tomatoHomeTabRepository.findAllHomeTabs();
    }
}
