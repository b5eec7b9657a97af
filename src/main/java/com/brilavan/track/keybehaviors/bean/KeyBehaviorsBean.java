/*
 * Plain holders for the activation and key-behaviour configuration. DataBean is one configuration
 * entry with a rate, a loop count, an event name, a raw JSON object and a list of RulesBean.
 * RulesBean is one rule: its scalar fields come from configuration, and its four ConcurrentHashMap
 * references may point at maps held in common with other rules. Getters return the stored objects
 * themselves, so edits through a returned list or map change the bean. The add and clear helpers
 * are the only methods with logic, and they do nothing until the matching map has been set.
 */
package com.brilavan.track.keybehaviors.bean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 激活/关键行为配置：每条配置（DataBean）含若干规则（RulesBean），规则按 and/or 逻辑组合
 */
public class KeyBehaviorsBean {

    /**
     * All fields start at Java defaults (0 or null) until a setter runs, so getRules and
     * getDataJsonObject can return null.
     */
    public static class DataBean {
        private int rate;
        private int loop;
        private String event;
        private List<RulesBean> rules;
        /**
         * Stored by reference without parsing. The typed fields are set separately and nothing
         * here derives them from this object.
         */
        private JSONObject dataJsonObject;

        public int getRate() {
            return rate;
        }

        public void setRate(int rate) {
            this.rate = rate;
        }

        public int getLoop() {
            return loop;
        }

        public void setLoop(int loop) {
            this.loop = loop;
        }

        public String getEvent() {
            return event;
        }

        public void setEvent(String event) {
            this.event = event;
        }

        /**
         * Returns the live list, or null if it was never set. Adding or removing elements through
         * it changes this entry's rules.
         */
        public List<RulesBean> getRules() {
            return rules;
        }

        public void setRules(List<RulesBean> rules) {
            this.rules = rules;
        }

        public JSONObject getDataJsonObject() {
            return dataJsonObject;
        }

        public void setDataJsonObject(JSONObject dataJsonObject) {
            this.dataJsonObject = dataJsonObject;
        }

        /**
         * One rule. Rules can nest through timeBeanList, which holds further RulesBean objects.
         */
        public static class RulesBean {
            private String id;
            private String action;
            /**
             * The same HashMap instance is stored and returned, so changes made by whoever set it
             * or got it show up here.
             */
            private HashMap<String, String> action_params;
            private int adType;
            private int ecpmType;
            private int ecpmValue;
            private String event;
            private int eventType;
            private String eventid;
            private int levelType;
            private String level;
            private String logic;
            private String out;
            private int loop;
            private int rate;
            private int times;
            private int timeType;
            private List<RulesBean> timeBeanList;
            // 同一配置下按逻辑分组的全部规则（共享）
            private ConcurrentHashMap<String, RulesBean> logicAndBeansMap;
            private ConcurrentHashMap<String, RulesBean> logicOrBeansMap;
            // 同一配置下已达成的规则（共享）
            private ConcurrentHashMap<String, RulesBean> checkLogicAndMap;
            private ConcurrentHashMap<String, RulesBean> checkLogicOrMap;

            public void setId(String id) {
                this.id = id;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public HashMap<String, String> getAction_params() {
                return action_params;
            }

            public void setAction_params(HashMap<String, String> action_params) {
                this.action_params = action_params;
            }

            public int getAdType() {
                return adType;
            }

            public void setAdType(int adType) {
                this.adType = adType;
            }

            public int getEcpmType() {
                return ecpmType;
            }

            public void setEcpmType(int ecpmType) {
                this.ecpmType = ecpmType;
            }

            public int getEcpmValue() {
                return ecpmValue;
            }

            public void setEcpmValue(int ecpmValue) {
                this.ecpmValue = ecpmValue;
            }

            public String getEvent() {
                return event;
            }

            public void setEvent(String event) {
                this.event = event;
            }

            public int getEventType() {
                return eventType;
            }

            public void setEventType(int eventType) {
                this.eventType = eventType;
            }

            public String getEventid() {
                return eventid;
            }

            public void setEventid(String eventid) {
                this.eventid = eventid;
            }

            public int getLevelType() {
                return levelType;
            }

            public void setLevelType(int levelType) {
                this.levelType = levelType;
            }

            public String getLevel() {
                return level;
            }

            public void setLevel(String level) {
                this.level = level;
            }

            public String getLogic() {
                return logic;
            }

            public void setLogic(String logic) {
                this.logic = logic;
            }

            public String getOut() {
                return out;
            }

            public void setOut(String out) {
                this.out = out;
            }

            public int getLoop() {
                return loop;
            }

            public void setLoop(int loop) {
                this.loop = loop;
            }

            public void setRate(int rate) {
                this.rate = rate;
            }

            public int getTimes() {
                return times;
            }

            public void setTimes(int times) {
                this.times = times;
            }

            public int getTimeType() {
                return timeType;
            }

            public void setTimeType(int timeType) {
                this.timeType = timeType;
            }

            public void setTimeBeanList(List<RulesBean> timeBeanList) {
                this.timeBeanList = timeBeanList;
            }

            public ConcurrentHashMap<String, RulesBean> getLogicAndBeansMap() {
                return logicAndBeansMap;
            }

            /**
             * Stores the reference, not a copy. Passing the same map to several rules makes them
             * read and write one set of entries.
             */
            public void setLogicAndBeansMap(ConcurrentHashMap<String, RulesBean> logicAndBeansMap) {
                this.logicAndBeansMap = logicAndBeansMap;
            }

            public ConcurrentHashMap<String, RulesBean> getLogicOrBeansMap() {
                return logicOrBeansMap;
            }

            public void setLogicOrBeansMap(ConcurrentHashMap<String, RulesBean> logicOrBeansMap) {
                this.logicOrBeansMap = logicOrBeansMap;
            }

            /**
             * Returns the live map. Entries added through addCheckLogicAndMap on any rule holding
             * this same map are visible here.
             */
            public ConcurrentHashMap<String, RulesBean> getCheckLogicAndMap() {
                return checkLogicAndMap;
            }

            public void setCheckLogicAndMap(ConcurrentHashMap<String, RulesBean> checkLogicAndMap) {
                this.checkLogicAndMap = checkLogicAndMap;
            }

            public ConcurrentHashMap<String, RulesBean> getCheckLogicOrMap() {
                return checkLogicOrMap;
            }

            public void setCheckLogicOrMap(ConcurrentHashMap<String, RulesBean> checkLogicOrMap) {
                this.checkLogicOrMap = checkLogicOrMap;
            }

            /**
             * Records a rule as met under its event id. A second call with the same id replaces
             * the earlier bean. A null map or null eventId makes it a no-op, but a null bean
             * reaches ConcurrentHashMap.put, which throws NullPointerException.
             */
            public void addCheckLogicAndMap(String eventId, RulesBean bean) {
                if (checkLogicAndMap != null && eventId != null) {
                    checkLogicAndMap.put(eventId, bean);
                }
            }

            /**
             * Same rules as the "and" variant: keyed by event id, last put wins, and a null map or
             * null id is ignored.
             */
            public void addCheckLogicOrMap(String eventId, RulesBean bean) {
                if (checkLogicOrMap != null && eventId != null) {
                    checkLogicOrMap.put(eventId, bean);
                }
            }

            /**
             * Forgets the met state for one event id. Removing an id that is not present changes
             * nothing, and a null map or null id skips the call.
             */
            public void clearCheckLogicAndMap(String eventId) {
                if (checkLogicAndMap != null && eventId != null) {
                    checkLogicAndMap.remove(eventId);
                }
            }

            /**
             * Mirror of clearCheckLogicAndMap for the "or" map.
             */
            public void clearCheckLogicOrMap(String eventId) {
                if (checkLogicOrMap != null && eventId != null) {
                    checkLogicOrMap.remove(eventId);
                }
            }
        }
    }
}
