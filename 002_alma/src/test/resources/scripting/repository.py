# Stores projects in the submission service, retrieves and queries them.
# usage: repository.py [id of a project that the observatory has reviewed]
import sys
p = ot.newprj("Quasar survey")
p.setPI("pi")
s = ot.storenewprj(p)
uid, code = s.getEntityID(), s.getCode()
print "submitted as new:", uid, "code", code, "status", s.getStatus()
assert uid != p.getEntityID() and code and s.getStatus() == "Phase1Submitted"
s.setProjectName("Quasar survey II")
b = ot.storebackprj(s)
assert b.getCode() == code and b.getStatus() == "Phase1Submitted"
assert ot.storeprj(b).getStatus() == "Phase1Submitted"
r = ot.retrieveprj(uid)
print "retrieved:", r.getProjectName(), "with", len(ot.entities(r)), "documents"
assert r.getProjectName() == "Quasar survey II" and r.getObsProposal() is not None
assert ot.storenewprj(r) is None          # its copy has the same code: refused
c = ot.storenewprj(r, True)               # unless the copy may get a new code
print "copy:", c.getEntityID(), "code", c.getCode()
assert c.getCode() != code
print "Phase1Submitted:", list(ot.queryprj_bystatus("Phase1*"))
print "name quasar*:", list(ot.queryprj_byname("quasar*"))
print "code", code + ":", list(ot.queryprj_bycode(code))
assert uid in ot.queryprj_bystatus("Phase1*")
assert sorted(ot.queryprj_byname("quasar*")) == sorted([uid, c.getEntityID()])
assert list(ot.queryprj_bycode(code)) == [uid] and list(ot.queryprj_byname("nothing*")) == []
if len(sys.argv) > 1:
    plain, full = ot.retrieveprj(sys.argv[1]), ot.retrieveprjInclReview(sys.argv[1])
    print full.getProjectName(), full.getStatus(), "- review:", full.getAssignedPriority(), full.getConsensusReport()
    assert plain.getConsensusReport() is None and full.getConsensusReport() is not None
