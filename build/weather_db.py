#!/usr/bin/env python3
"""Writes src/main/assets/weather.db, the bundled weather database (kept out of the build; run by
hand when its rows change). Room's schema of WeatherDB (WeatherDB_Impl.createAllTables, the identity
hash it checks, user_version 1), t_city with the hot cities and some others, t_weather with the
weather texts the weather API returns and the placeholder drawable of each."""
import os, sqlite3

path = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'weather.db')
RES = 'android.resource://com.belrerel.charge/drawable/app_weather_weather_%d'

# drawable number -> the weather texts it shows (app_weather_weather_11 is the fallback, 未知)
WEATHER = {
    0: ['晴'],
    1: ['少云', '晴间多云', '多云'],
    2: ['阴'],
    3: ['阵雨', '强阵雨'],
    4: ['雷阵雨', '强雷阵雨', '雷阵雨并伴有冰雹'],
    5: ['小雨', '毛毛雨/细雨', '雨', '小雨-中雨'],
    6: ['中雨', '大雨', '中雨-大雨'],
    7: ['暴雨', '大暴雨', '特大暴雨', '极端降雨', '大雨-暴雨', '暴雨-大暴雨', '大暴雨-特大暴雨'],
    8: ['雨雪天气', '雨夹雪', '阵雨夹雪', '冻雨'],
    9: ['雪', '阵雪', '小雪', '中雪', '大雪', '暴雪', '小雪-中雪', '中雪-大雪', '大雪-暴雪'],
    10: ['雾', '浓雾', '强浓雾', '轻雾', '大雾', '特强浓雾', '霾', '中度霾', '重度霾', '严重霾'],
    11: ['未知'],
    12: ['有风', '平静', '微风', '和风', '清风', '强风/劲风', '疾风', '大风', '烈风', '风暴', '狂爆风',
         '飓风', '热带风暴', '龙卷风'],
    13: ['浮尘', '扬沙', '沙尘暴', '强沙尘暴'],
    14: ['热'],
    15: ['冷'],
}

CITIES = [
    ('北京', '110000'), ('上海', '310000'), ('深圳', '440300'), ('沈阳', '210100'), ('重庆', '500000'),
    ('大连', '210200'), ('长春', '220100'), ('哈尔滨', '230100'), ('武汉', '420100'), ('郑州', '410100'),
    ('长沙', '430100'), ('广州', '440100'), ('南京', '320100'), ('杭州', '330100'), ('南昌', '360100'),
    ('昆明', '530100'), ('西安', '610100'), ('南宁', '450100'),
    ('天津', '120000'), ('成都', '510100'), ('苏州', '320500'), ('无锡', '320200'), ('宁波', '330200'),
    ('青岛', '370200'), ('济南', '370100'), ('厦门', '350200'), ('福州', '350100'), ('合肥', '340100'),
    ('石家庄', '130100'), ('太原', '140100'), ('呼和浩特', '150100'), ('贵阳', '520100'), ('兰州', '620100'),
    ('西宁', '630100'), ('银川', '640100'), ('乌鲁木齐', '650100'), ('拉萨', '540100'), ('海口', '460100'),
    ('珠海', '440400'), ('佛山', '440600'), ('东莞', '441900'), ('大同', '140200'),
]

if os.path.exists(path):
    os.remove(path)
db = sqlite3.connect(path)
db.executescript('''
CREATE TABLE IF NOT EXISTS `t_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weather` TEXT, `res_path` TEXT, `low_tmp_tip` TEXT, `mid_tmp_tip` TEXT, `high_tmp_tip` TEXT);
CREATE TABLE IF NOT EXISTS `t_city` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city_name` TEXT, `city_code` TEXT);
CREATE TABLE IF NOT EXISTS `t_city_weather` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `city` TEXT, `city_code` TEXT, `weather_res_id` INTEGER NOT NULL, `tmp` TEXT, `weather` TEXT, `location` INTEGER NOT NULL, `main` INTEGER NOT NULL, `update_time` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT);
INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, "fc9627610690d9bb06e94731dccbdda4");
PRAGMA user_version = 1;
''')
for number, texts in sorted(WEATHER.items()):
    for text in texts:
        db.execute('INSERT INTO t_weather (weather, res_path) VALUES (?, ?)', (text, RES % number))
db.executemany('INSERT INTO t_city (city_name, city_code) VALUES (?, ?)', CITIES)
db.commit()
db.execute('VACUUM')
db.close()
print(path)
