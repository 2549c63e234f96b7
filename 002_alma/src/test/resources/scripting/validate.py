# Validates a sound project (no problems) and a faulty one (its problems).
from alma.valuetypes import Angle, Frequency, UserAngle
p = ot.newprj("Star formation")
goal = ot.add(ObjectType.SCIENCE_GOAL, p.getObsProposal())
goal.getPerformanceParameters().setDesiredAngularResolution(UserAngle.createUserAngle(0.5, Angle.UNIT_ARCSEC))
goal.getSpectralSetupParameters().setRepresentativeFrequency(Frequency.createFrequencyGHZ(230))
print "sound project:", len(ot.validate(p)), "problems"
assert len(ot.validate(p)) == 0
goal.getPerformanceParameters().setDesiredAngularResolution(UserAngle.createUserAngle(1000, Angle.UNIT_ARCSEC))
problems = ot.validate(p)
for x in problems:
    print x.getSeverity() + ":", x.getDescription(), "-", x.getSuggestion()
assert len(problems) == 1 and problems[0].getSeverity() == "Error"
