/*
 * Lazily created Spring service that passes level lookups straight to LevelRepository, changing
 * neither the arguments nor the results.
 */
package com.jz.jar.media.service;

import com.jz.jar.media.enums.BrandEnum;
import com.jz.jar.media.repository.LevelRepository;
import com.jz.jooq.media.tables.pojos.Level;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class LevelService {

    @Autowired
    private LevelRepository levelRepository;

    public List<Level> find(){
        return levelRepository.find();
    }

    public List<String> getLids(BrandEnum brand) {
        return levelRepository.getLids(brand);
    }
}
