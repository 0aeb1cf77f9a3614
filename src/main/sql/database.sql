-- Builds assets/database/database.sqlite (sqlite3 db < this file); the DDL is the schema Room derives from the entities.
CREATE TABLE IF NOT EXISTS `category` (`categoryIdPk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ent` INTEGER NOT NULL, `opt` INTEGER NOT NULL, `obsolete` INTEGER NOT NULL, `categoryDescription` TEXT NOT NULL, `categoryId` TEXT NOT NULL, `language` TEXT NOT NULL, `name` TEXT NOT NULL);
CREATE INDEX IF NOT EXISTS `index_category_categoryId` ON `category` (`categoryId`);
CREATE TABLE IF NOT EXISTS `diet_plan` (`dietPlanIdPk` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ent` INTEGER NOT NULL, `opt` INTEGER NOT NULL, `calories` INTEGER NOT NULL, `numberOfDays` INTEGER NOT NULL, `obsolete` INTEGER NOT NULL, `premium` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `version` INTEGER NOT NULL, `categoryIdPk` INTEGER NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `dietPlanId` TEXT NOT NULL, `rateAverage` REAL NOT NULL, `date` INTEGER NOT NULL, `language` TEXT NOT NULL, `dietPlanThumbnail` TEXT NOT NULL, FOREIGN KEY(`categoryIdPk`) REFERENCES `category`(`categoryIdPk`) ON UPDATE NO ACTION ON DELETE CASCADE );
CREATE INDEX IF NOT EXISTS `index_diet_plan_categoryIdPk` ON `diet_plan` (`categoryIdPk`);
CREATE TABLE IF NOT EXISTS `meal` (`mealIdPk` INTEGER NOT NULL, `ent` INTEGER NOT NULL, `opt` INTEGER NOT NULL, `numberOfDays` INTEGER NOT NULL, `position` INTEGER NOT NULL, `dietPlanIdPk` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`mealIdPk`));
CREATE TABLE IF NOT EXISTS `reminder_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `type` TEXT NOT NULL, `notificationId` INTEGER NOT NULL, `timeInterval` INTEGER NOT NULL, `reminderStatus` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS `shopping_list` (`shoppingListIdPk` INTEGER NOT NULL, `ent` INTEGER NOT NULL, `opt` INTEGER NOT NULL, `categoryPosition` INTEGER NOT NULL, `dietPlanIdPk` INTEGER NOT NULL, `content` TEXT NOT NULL, PRIMARY KEY(`shoppingListIdPk`));
CREATE TABLE IF NOT EXISTS `weight_log` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight` REAL NOT NULL, `totalLost` REAL NOT NULL, `logDate` INTEGER NOT NULL);
CREATE TABLE IF NOT EXISTS `tip_list` (`tipIdPk` INTEGER NOT NULL, `ent` INTEGER NOT NULL, `opt` INTEGER NOT NULL, `tipId` INTEGER NOT NULL, `tips` TEXT NOT NULL, `language` TEXT NOT NULL, PRIMARY KEY(`tipIdPk`));

INSERT INTO category (categoryIdPk, ent, opt, obsolete, categoryDescription, categoryId, language, name) VALUES
 (1, 1, 1, 0, 'Light plans to reset your eating', 'detox', 'en', 'Detox'),
 (2, 1, 1, 0, 'Fewer carbs, more protein and vegetables', 'low_carb', 'en', 'Low Carb'),
 (3, 1, 1, 0, 'Meat-free plans', 'vegetarian', 'en', 'Vegetarian'),
 (4, 1, 1, 0, 'Balanced everyday eating', 'healthy', 'en', 'Healthy');

-- premium 1 = locked until bought or unlocked.
INSERT INTO diet_plan (dietPlanIdPk, ent, opt, calories, numberOfDays, obsolete, premium, priority, rateCount, version, categoryIdPk, name, description, dietPlanId, rateAverage, date, language, dietPlanThumbnail) VALUES
 (1, 2, 1, 1200, 3, 0, 0, 1, 120, 1, 1, 'Simple Detox', 'Three light days of fruit, vegetables and water.', 'simple_detox', 4.5, 1704067200, 'en', 'simple_detox'),
 (2, 2, 1, 1100, 7, 0, 1, 2, 85, 1, 1, 'Cabbage Soup Diet', 'A week built around a vegetable soup.', 'cabbage_soup_diet', 4.2, 1704067200, 'en', 'cabbage_soup_diet'),
 (3, 2, 1, 1300, 3, 0, 1, 3, 64, 1, 1, 'Tea Cleanse', 'Three days with tea, greens and light meals.', 'tea_cleanse', 4.1, 1704067200, 'en', 'tea_cleanse'),
 (4, 2, 1, 1500, 7, 0, 0, 1, 150, 1, 2, 'Living Low Carb', 'A week of protein and vegetables.', 'living_low_carb', 4.6, 1704067200, 'en', 'living_low_carb'),
 (5, 2, 1, 1600, 5, 0, 1, 2, 98, 1, 2, 'Keto Beginner', 'Five days to start eating very low carb.', 'keto_beginner', 4.4, 1704067200, 'en', 'keto_beginner_min'),
 (6, 2, 1, 1400, 5, 0, 0, 3, 77, 1, 2, 'Simple Low Carb', 'Easy low carb meals for five days.', 'simple_low_carb', 4.3, 1704067200, 'en', 'super_simple_low_carb'),
 (7, 2, 1, 1500, 7, 0, 0, 1, 110, 1, 3, 'Vegetarian Week', 'A week of meat-free meals.', 'vegetarian_week', 4.5, 1704067200, 'en', 'vegeterian_min'),
 (8, 2, 1, 1400, 5, 0, 1, 2, 90, 1, 3, 'Vegan Plan', 'Five days of plant-based meals.', 'vegan_plan', 4.3, 1704067200, 'en', 'vegan_min'),
 (9, 2, 1, 1300, 3, 0, 0, 3, 60, 1, 3, 'Everyday Salad', 'A fresh salad every day.', 'everyday_salad', 4.0, 1704067200, 'en', 'everyday_salad'),
 (10, 2, 1, 1800, 7, 0, 0, 1, 140, 1, 4, 'Balanced Diet', 'A week of balanced meals.', 'balanced_diet', 4.7, 1704067200, 'en', 'balanced_diet'),
 (11, 2, 1, 1700, 7, 0, 1, 2, 130, 1, 4, 'Mediterranean Diet', 'Fish, olive oil, grains and vegetables.', 'mediterranean_diet', 4.6, 1704067200, 'en', 'mediterranean_diet'),
 (12, 2, 1, 1200, 3, 0, 1, 3, 70, 1, 4, 'Banana Diet', 'Three days with fruit at every breakfast.', 'banana_diet', 3.9, 1704067200, 'en', 'banana_diet');

-- Meal texts per category (cat), meal position (pos, 1 breakfast .. 5 dinner) and variant (k).
CREATE TEMP TABLE food (cat INTEGER, pos INTEGER, k INTEGER, txt TEXT);
INSERT INTO food VALUES
 (1,1,0,'Oatmeal with berries'),(1,1,1,'Green smoothie'),(1,1,2,'Yogurt with apple'),
 (1,2,0,'1 orange'),(1,2,1,'Carrot sticks'),(1,2,2,'Herbal tea and almonds'),
 (1,3,0,'Vegetable soup'),(1,3,1,'Spinach salad with lemon'),(1,3,2,'Brown rice with steamed vegetables'),
 (1,4,0,'1 pear'),(1,4,1,'Cucumber slices'),(1,4,2,'Handful of grapes'),
 (1,5,0,'Grilled fish with greens'),(1,5,1,'Lentil stew'),(1,5,2,'Baked vegetables with quinoa'),
 (2,1,0,'2 boiled eggs'),(2,1,1,'Omelette with spinach'),(2,1,2,'Greek yogurt with nuts'),
 (2,2,0,'Handful of almonds'),(2,2,1,'Celery with peanut butter'),(2,2,2,'Cheese cubes'),
 (2,3,0,'Chicken salad'),(2,3,1,'Tuna with lettuce'),(2,3,2,'Beef and broccoli'),
 (2,4,0,'Cucumber slices'),(2,4,1,'Olives'),(2,4,2,'1 boiled egg'),
 (2,5,0,'Grilled salmon with asparagus'),(2,5,1,'Roast chicken with green beans'),(2,5,2,'Zucchini noodles with meatballs'),
 (3,1,0,'Oatmeal with banana'),(3,1,1,'Whole grain toast with avocado'),(3,1,2,'Yogurt with granola'),
 (3,2,0,'1 apple'),(3,2,1,'Hummus with carrots'),(3,2,2,'Handful of walnuts'),
 (3,3,0,'Chickpea salad'),(3,3,1,'Vegetable wrap'),(3,3,2,'Bean soup'),
 (3,4,0,'Rice cake with nut butter'),(3,4,1,'1 banana'),(3,4,2,'Soy yogurt'),
 (3,5,0,'Tofu stir-fry with rice'),(3,5,1,'Lentil curry'),(3,5,2,'Vegetable pasta'),
 (4,1,0,'Whole grain cereal with milk'),(4,1,1,'Scrambled eggs on toast'),(4,1,2,'Fruit salad with yogurt'),
 (4,2,0,'1 apple'),(4,2,1,'Handful of nuts'),(4,2,2,'1 banana'),
 (4,3,0,'Grilled chicken with rice'),(4,3,1,'Tuna sandwich'),(4,3,2,'Pasta with tomato sauce'),
 (4,4,0,'Carrot sticks'),(4,4,1,'Low-fat yogurt'),(4,4,2,'1 orange'),
 (4,5,0,'Baked fish with potatoes'),(4,5,1,'Turkey with vegetables'),(4,5,2,'Bean chili');

-- One meal per day (1..numberOfDays) and position (1..5) of every plan.
INSERT INTO meal (ent, opt, numberOfDays, position, dietPlanIdPk, content)
WITH RECURSIVE days(d) AS (SELECT 1 UNION ALL SELECT d + 1 FROM days WHERE d < 7)
SELECT 3, 1, days.d, food.pos, p.dietPlanIdPk, food.txt
FROM diet_plan p
JOIN days ON days.d <= p.numberOfDays
JOIN food ON food.cat = p.categoryIdPk AND food.k = (days.d + p.dietPlanIdPk) % 3
ORDER BY p.dietPlanIdPk, days.d, food.pos;

-- Shopping items per category, listed for each plan of that category.
CREATE TEMP TABLE item (cat INTEGER, pos INTEGER, txt TEXT);
INSERT INTO item VALUES
 (1,1,'Lemons'),(1,2,'Oats'),(1,3,'Green tea'),(1,4,'Spinach'),(1,5,'Lentils'),(1,6,'Fresh fish'),(1,7,'Cabbage'),
 (2,1,'Eggs'),(2,2,'Chicken breast'),(2,3,'Salmon'),(2,4,'Broccoli'),(2,5,'Almonds'),(2,6,'Cheese'),(2,7,'Lettuce'),
 (3,1,'Chickpeas'),(3,2,'Tofu'),(3,3,'Whole grain bread'),(3,4,'Lentils'),(3,5,'Bananas'),(3,6,'Walnuts'),(3,7,'Avocados'),
 (4,1,'Brown rice'),(4,2,'Chicken'),(4,3,'Fresh fruit'),(4,4,'Low-fat yogurt'),(4,5,'Potatoes'),(4,6,'Whole grain pasta'),(4,7,'Olive oil');

INSERT INTO shopping_list (ent, opt, categoryPosition, dietPlanIdPk, content)
SELECT 4, 1, item.pos, p.dietPlanIdPk, item.txt
FROM diet_plan p JOIN item ON item.cat = p.categoryIdPk
ORDER BY p.dietPlanIdPk, item.pos;

-- Tips 1..119 (MyDietPlanScreen draws one of these ids), cycling through the texts below.
CREATE TEMP TABLE tip_text (n INTEGER PRIMARY KEY, txt TEXT);
INSERT INTO tip_text (txt) VALUES
 ('Drink a glass of water before each meal.'),
 ('Eat slowly and stop when you feel full.'),
 ('Fill half your plate with vegetables.'),
 ('Plan your meals for the week ahead.'),
 ('Keep healthy snacks within reach.'),
 ('Choose whole grains over refined grains.'),
 ('Get seven to eight hours of sleep.'),
 ('Take a short walk after meals.'),
 ('Limit sugary drinks.'),
 ('Cook at home more often.'),
 ('Read food labels before you buy.'),
 ('Use a smaller plate for your meals.'),
 ('Add protein to every meal.'),
 ('Do not skip breakfast.'),
 ('Bake or grill instead of frying.'),
 ('Keep a food diary.'),
 ('Eat fruit instead of dessert.'),
 ('Season with herbs instead of salt.'),
 ('Shop with a list and stick to it.'),
 ('Weigh yourself at the same time of day.');

INSERT INTO tip_list (tipIdPk, ent, opt, tipId, tips, language)
WITH RECURSIVE ids(i) AS (SELECT 1 UNION ALL SELECT i + 1 FROM ids WHERE i < 119)
SELECT i, 5, 1, i, (SELECT txt FROM tip_text WHERE n = (i - 1) % (SELECT count(*) FROM tip_text) + 1), 'en'
FROM ids;

PRAGMA user_version = 1;
