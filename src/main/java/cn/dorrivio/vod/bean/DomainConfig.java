package cn.dorrivio.vod.bean;

import java.util.ArrayList;
import java.util.List;

/** A backup host's domain config: one domain, or a list to pick the fastest from (Base64). */
public class DomainConfig {
    private String domain;
    private List<String> domainList = new ArrayList<>();

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public List<String> getDomainList() {
        return domainList;
    }

    public void setDomainList(List<String> domainList) {
        this.domainList = domainList;
    }
}
