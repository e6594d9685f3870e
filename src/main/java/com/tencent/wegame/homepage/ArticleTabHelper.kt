package com.tencent.wegame.homepage

/**
 * Made by the game tab's article and video pages; they call nothing on it.
 */
class ArticleTabHelper
