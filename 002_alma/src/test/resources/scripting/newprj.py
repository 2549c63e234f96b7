# A new project, a child of each kind added where it fits, written to a project file and read back.
# usage: newprj.py [project file]
import sys
from java.lang import IllegalArgumentException, System
path = sys.argv[1] if len(sys.argv) > 1 else "project.xml"
p = ot.newprj("Spiral arms")
System.gc()   # the project holds its proposal
proposal, program = p.getObsProposal(), p.getObsProgram()
ot.add(ObjectType.SCIENCE_GOAL, proposal)
ot.add(ObjectType.SCIENCE_GOAL, program)
ot.add(ObjectType.CO_INVESTIGATOR, proposal)
ous = ot.add(ObjectType.OBS_UNIT_SET, program)
ot.add(ObjectType.OBS_UNIT_SET, ous)
sb = ot.add(ObjectType.SCHED_BLOCK, ous)
for kind in [ObjectType.TARGET, ObjectType.FIELD_SOURCE, ObjectType.SPECTRAL_SPEC,
             ObjectType.SCIENCE_PARAMETERS, ObjectType.OBSERVING_GROUP]:
    print kind, "added:", ot.add(kind, sb).getShortClassName()
try:
    ot.add(ObjectType.SCHED_BLOCK, proposal)
    raise AssertionError("a proposal took a SchedBlock")
except IllegalArgumentException, e:
    print "refused:", e.getMessage()
ot.exportprj(p, path)
q = ot.importprj(path)
System.gc()   # ... and its scheduling blocks, also when read from a file
print "imported", q.getProjectName(), "from", path
assert q.getProjectName() == "Spiral arms" and q.getEntityID() == p.getEntityID()
assert len(q.getObsProposal().getAbstractScienceGoal()) == 1
assert len(q.getObsProposal().getCoInvestigator()) == 1
plan = q.getObsProgram().getObsPlan()
assert len(q.getObsProgram().getAbstractScienceGoal()) == 1 and len(plan.findObsUnitSets()) == 2
sb2 = plan.findSchedBlocks()[0]
counts = [len(sb2.getTarget()), len(sb2.getFieldSource()), len(sb2.getSpectralSpec()),
          len(sb2.getObservingParameters()), len(sb2.getObservingGroup())]
print "SchedBlock parts:", counts
assert counts == [1, 1, 1, 1, 1]
